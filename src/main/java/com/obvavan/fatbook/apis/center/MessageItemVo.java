/*
 * Holds one message-centre entry as a Serializable bean filled through setters, with no logic of
 * its own. Its sender arrives as a UserVO, while targetObj stays an untyped fastjson JSONObject
 * until a reader converts it, so this class does not fix the shape of the target. id and
 * channelKind are primitive ints that read 0 when the answer omits them; the other ids are
 * Integers that stay null.
 */
package com.obvavan.fatbook.apis.center;

import com.alibaba.fastjson.JSONObject;
import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;
import java.util.Date;

/**
 * A message-centre item (notice, ad, reminder, reply). content is HTML; targetObj, when present,
 * is the book the message is about, read with toJavaObject(BookVO.class).
 */
public class MessageItemVo implements Serializable {

    /**
     * A primitive int, so a missing id reads 0 and cannot be told apart from a real id of 0.
     */
    private int id;
    private String title;
    private String content;
    private String extUrl;
    private String coverImageUrl;
    private Date createTime;
    private int channelKind;
    private Integer targetId;
    private Integer bookId;
    private Integer fromUserId;
    private UserVO sender;
    /**
     * Null when the message has no target, so a reader must check it before calling toJavaObject;
     * the conversion to a typed object happens only at that call, not when this object is filled.
     */
    private JSONObject targetObj;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getChannelKind() {
        return channelKind;
    }

    public void setChannelKind(int channelKind) {
        this.channelKind = channelKind;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Integer getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Integer fromUserId) {
        this.fromUserId = fromUserId;
    }

    public UserVO getSender() {
        return sender;
    }

    public void setSender(UserVO sender) {
        this.sender = sender;
    }

    public JSONObject getTargetObj() {
        return targetObj;
    }

    public void setTargetObj(JSONObject targetObj) {
        this.targetObj = targetObj;
    }
}
