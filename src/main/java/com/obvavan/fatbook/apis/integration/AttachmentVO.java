/*
 * Plain serializable value object for one attachment record that the prepare endpoint returns.
 * QiniuUploadTask reads three of its fields: accessKey becomes the storage key, accessHash is
 * passed to the upload call as its token, and mime sets the upload's content type. Its fields
 * start as null and are filled only through the setters.
 */
package com.obvavan.fatbook.apis.integration;

import java.io.Serializable;

public class AttachmentVO implements Serializable {
    /**
     * id
     */
    private Integer id;

    /**
     * bizId
     */
    private Integer bizId;

    /**
     * accessKey
     */
    private String accessKey;

    /**
     * accessHash
     */
    private String accessHash;

    /**
     * accessUrl
     */
    private String accessUrl;

    /**
     * mime
     */
    private String mime;

    /**
     * Builds a debug string from all six fields; null fields print as "null", and the string
     * fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "AttachmentVO{" +
                "id=" + id +
                ", bizId=" + bizId +
                ", accessKey='" + accessKey + '\''+
                ", accessHash='" + accessHash+ '\'' +
                ", accessUrl='" + accessUrl+ '\'' +
                ", mime='" + mime+ '\'' +
                '}';
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBizId() {
        return bizId;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessHash() {
        return accessHash;
    }

    public void setAccessHash(String accessHash) {
        this.accessHash = accessHash;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
