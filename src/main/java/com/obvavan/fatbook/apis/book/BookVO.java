/*
 * Holds one book's data as plain getters and setters over private fields, plus one derived test,
 * isOffline, which reads statusId. Most ids and counts are boxed and can be null, while statusId,
 * the flags and the coordinates are primitives that default to zero or false. As a Serializable
 * object, an instance is written out whole, including its owner, message and image list.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A book as the server sends it. statusId is 1 published, 2 offline, 9 deleted (0 when unknown).
 * messageVo and ad are set only on the client, for the ad rows of the latest list.
 */
public class BookVO implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class's members. Adding,
     * removing or retyping any member here changes that value, and BookVO bytes written before the
     * change then fail to read back with InvalidClassException.
     */
    private Integer id;
    private String title;
    private String author;
    private String remark;
    private String purpose;
    private Integer purposeKindId;
    /**
     * Kept as a primitive short while getStatusId returns Short. Passing a null Short to
     * setStatusId unboxes it and throws NullPointerException.
     */
    private short statusId;
    /**
     * isDeleted reads only this flag. A statusId of 9 does not make it true, unlike isOffline,
     * which is derived from statusId.
     */
    private boolean deleted;
    private boolean ifOut;
    private boolean ifRemark;
    private String borrowTime;
    private String distance;
    private Integer coverIconId;
    private String coverIconUrl;
    private List<String> imageUrls;
    private String imageIds;
    /**
     * A String here, though BookInfo sends voiceFileId as an Integer.
     */
    private String voiceFileId;
    private String voiceFileUrl;
    /**
     * Primitive doubles, so a book whose coordinates are never set reads 0.0, 0.0 and cannot be
     * told apart from one placed at that point.
     */
    private double latitude;
    private double longitude;
    private String geoHash;
    private String isbn;
    private Integer categoryId;
    private Integer parentCategoryId;
    private Integer showMode;
    private Integer totalHit;
    /**
     * The only total held as a String; the other totals are Integer.
     */
    private String totalView;
    private Integer totalComment;
    private Integer totalExchange;
    private Integer totalOwner;
    private Integer ownerId;
    /**
     * Serializing a BookVO also serializes this UserVO, so the object here must itself be
     * serializable or writeObject throws NotSerializableException. The same holds for messageVo.
     */
    private UserVO owner;
    private Integer createUserId;
    private Date createTime;
    private Date updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public Integer getPurposeKindId() {
        return purposeKindId;
    }

    public void setPurposeKindId(Integer purposeKindId) {
        this.purposeKindId = purposeKindId;
    }

    /**
     * Boxed for MyBookVO.BookItem's callers (shortValue()); never null.
     */
    public Short getStatusId() {
        return statusId;
    }

    public void setStatusId(short statusId) {
        this.statusId = statusId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isIfOut() {
        return ifOut;
    }

    public void setIfOut(boolean ifOut) {
        this.ifOut = ifOut;
    }

    public boolean isIfRemark() {
        return ifRemark;
    }

    public void setIfRemark(boolean ifRemark) {
        this.ifRemark = ifRemark;
    }

    public String getBorrowTime() {
        return borrowTime;
    }

    public void setBorrowTime(String borrowTime) {
        this.borrowTime = borrowTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Integer getCoverIconId() {
        return coverIconId;
    }

    public void setCoverIconId(Integer coverIconId) {
        this.coverIconId = coverIconId;
    }

    public String getCoverIconUrl() {
        return coverIconUrl;
    }

    public void setCoverIconUrl(String coverIconUrl) {
        this.coverIconUrl = coverIconUrl;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this book's
     * list. The result is null when the list was never set.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public String getVoiceFileId() {
        return voiceFileId;
    }

    public void setVoiceFileId(String voiceFileId) {
        this.voiceFileId = voiceFileId;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getGeoHash() {
        return geoHash;
    }

    public void setGeoHash(String geoHash) {
        this.geoHash = geoHash;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(Integer parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public Integer getShowMode() {
        return showMode;
    }

    public void setShowMode(Integer showMode) {
        this.showMode = showMode;
    }

    public Integer getTotalHit() {
        return totalHit;
    }

    public void setTotalHit(Integer totalHit) {
        this.totalHit = totalHit;
    }

    public String getTotalView() {
        return totalView;
    }

    public void setTotalView(String totalView) {
        this.totalView = totalView;
    }

    public Integer getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(Integer totalComment) {
        this.totalComment = totalComment;
    }

    public Integer getTotalExchange() {
        return totalExchange;
    }

    public void setTotalExchange(Integer totalExchange) {
        this.totalExchange = totalExchange;
    }

    public Integer getTotalOwner() {
        return totalOwner;
    }

    public void setTotalOwner(Integer totalOwner) {
        this.totalOwner = totalOwner;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(UserVO owner) {
        this.owner = owner;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Declared after the accessors, but placement has no effect on field defaults or on
     * serialization. Both fields are non-transient and are written out like the rest.
     */
    private MessageItemVo messageVo;
    private boolean ad;

    /**
     * True only for statusId 2. For example, 1 (published) gives false, 9 (deleted) gives false,
     * and an unset status of 0 also gives false.
     */
    public boolean isOffline() {
        return statusId == 2;
    }

    public MessageItemVo getMessageVo() {
        return messageVo;
    }

    public void setMessageVo(MessageItemVo messageVo) {
        this.messageVo = messageVo;
    }

    /**
     * isAD and setAD are the only code here that touches ad, so it stays false unless setAD is
     * called.
     */
    public boolean isAD() {
        return ad;
    }

    public void setAD(boolean ad) {
        this.ad = ad;
    }
}
