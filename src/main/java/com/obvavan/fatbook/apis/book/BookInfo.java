/*
 * Holds one book's fields as the client sends them. Each value sits in a private field behind a
 * getter and setter pair with no checks or derived values, so a caller reads back exactly what it
 * set.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

/**
 * Request body for adding or editing a book. imageIds is comma separated ("3,7") and coverIconId
 * is the first of them; createFrom is set by BookApi.
 */
public class BookInfo extends CommonParams {

    /**
     * Boxed like the other ids, so a field that is never set reads back as null rather than 0.
     */
    private Integer purposeKindId;
    private String title;
    private String author;
    private String remark;
    private String borrowTime;
    private String imageIds;
    private Integer coverIconId;
    /**
     * An Integer here, while BookVO holds voiceFileId as a String, so copying a value from one to
     * the other needs a conversion.
     */
    private Integer voiceFileId;
    /**
     * Primitive, so it reads 0 until its setter runs; unlike the Integer fields it cannot be left
     * unset.
     */
    private int createFrom;

    public Integer getPurposeKindId() {
        return purposeKindId;
    }

    public void setPurposeKindId(Integer purposeKindId) {
        this.purposeKindId = purposeKindId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBorrowTime() {
        return borrowTime;
    }

    public void setBorrowTime(String borrowTime) {
        this.borrowTime = borrowTime;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public Integer getCoverIconId() {
        return coverIconId;
    }

    public void setCoverIconId(Integer coverIconId) {
        this.coverIconId = coverIconId;
    }

    public Integer getVoiceFileId() {
        return voiceFileId;
    }

    public void setVoiceFileId(Integer voiceFileId) {
        this.voiceFileId = voiceFileId;
    }

    public int getCreateFrom() {
        return createFrom;
    }

    public void setCreateFrom(int createFrom) {
        this.createFrom = createFrom;
    }
}
