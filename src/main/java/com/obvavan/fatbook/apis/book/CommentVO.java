/*
 * Serializable data object for a comment or chat entry that ties a book to a sending and a
 * receiving user, with unread counters, an optional reply and the latest message. It only stores
 * values, apart from two derived getters: the update time falls back to the creation time, and the
 * gender code is turned into a Chinese label.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentVO implements Serializable {

    private String targetType;
    private Integer id;
    /**
     * 关联的帖子Id
     */
    private Integer bookId;

    private boolean currentChating;
    /**
     * 发送方未获取的消息数
     */
    private Integer totalUnreadFrom = 0;
    /**
     * 接收方未获取的消息数
     */
    private Integer totalUnreadTo = 0;
    /**
     * 关联的帖子
     */
    private BookVO book;
    /**
     * 评论目的
     */
    private Integer purposeKindId;

    private String remark;

    /**
     * Left null until set; callers read it through getUpdateTime, which substitutes createTime.
     */
    private Date updateTime;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 发出评论的用户Id
     */
    private Integer userId;
    /**
     * 接收评论的用户Id
     */
    private Integer toUserId;
    /**
     * 发出评论的用户
     */
    private UserVO sender;
    /**
     * 评论目标的用户
     */
    private UserVO ref;
    /**
     * 主旨
     */
    private String purpose;
    /**
     * 指向对象
     */
    private String purposeTo;

    private Integer unread;

    private Integer statusId;

    /**
     * 上下文回复消息
     */
    private ReplyVO reply;

    /**
     * Defaults to 0, which getGenderStr reports as unknown.
     */
    private Integer gender = 0;

    /**
     * 最新一条消息
     */
    private ContactHistoryVO.ContactItem.LastMessage lastMsgBean;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public boolean isCurrentChating() {
        return currentChating;
    }

    public void setCurrentChating(boolean currentChating) {
        this.currentChating = currentChating;
    }

    public Integer getTotalUnreadFrom() {
        return totalUnreadFrom;
    }

    public void setTotalUnreadFrom(Integer totalUnreadFrom) {
        this.totalUnreadFrom = totalUnreadFrom;
    }

    public Integer getTotalUnreadTo() {
        return totalUnreadTo;
    }

    public void setTotalUnreadTo(Integer totalUnreadTo) {
        this.totalUnreadTo = totalUnreadTo;
    }

    public BookVO getBook() {
        return book;
    }

    public void setBook(BookVO book) {
        this.book = book;
    }

    public Integer getPurposeKindId() {
        return purposeKindId;
    }

    public void setPurposeKindId(Integer purposeKindId) {
        this.purposeKindId = purposeKindId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getUpdateTime() {
        // Falls back to createTime when no update was recorded, so an entry that was never edited
        // shows its creation time; the result is null only if both are null.
        return updateTime != null ? updateTime : createTime;
    }

    public String getUpdateTimeString(){
        // Formats the same fallback time as getUpdateTime with the pattern yyyy-MM-dd HH:mm:ss,
        // building a new SimpleDateFormat on each call because that class keeps mutable state and
        // must not be shared across threads.
        return updateTime != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(updateTime): new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createTime);
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public UserVO getSender() {
        return sender;
    }

    public void setSender(UserVO sender) {
        this.sender = sender;
    }

    public UserVO getRef() {
        return ref;
    }

    public void setRef(UserVO ref) {
        this.ref = ref;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurposeTo() {
        return purposeTo;
    }

    public void setPurposeTo(String purposeTo) {
        this.purposeTo = purposeTo;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public ReplyVO getReply() {
        return reply;
    }

    public void setReply(ReplyVO reply) {
        this.reply = reply;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * 获取性别描述
     */
    public String getGenderStr(){
        // Null and 0 give 未知, 1 gives 男, 2 gives 女, and any other code, such as 3, gives null. The
        // null check must come first, because comparing a null Integer with an int unboxes it and
        // would throw.
        return (gender == null || gender == 0 )? "未知" : 1 == gender ? "男"  : 2 == gender ? "女" : null;
    }
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public ContactHistoryVO.ContactItem.LastMessage getLastMsgBean() {
        return lastMsgBean;
    }
    public void setLastMsgBean(ContactHistoryVO.ContactItem.LastMessage lastMsgBean) {
        this.lastMsgBean = lastMsgBean;
    }
}
