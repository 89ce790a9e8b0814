/*
 * Carries one outgoing chat message. ChatClient.send attaches session data through the inherited
 * wrapSession, then fastjson serializes the bean through its getters and emits it as the
 * bookMessage event, either at once or after login if it was queued. The same bean covers text,
 * link, image and audio messages, and the sender, receiver and target fields say where it goes.
 */
package com.obvavan.fatbook.apis.message;

import com.obvavan.fatbook.apis.CommonParams;

public class BookMessage extends CommonParams {
    /**
     * msgId is a String here, while InboxReadRequest keeps its msgId as an Integer.
     */
    private String msgId;
    private String title;
    private String content;
    private String linkUrl;
    /**
     * Media and user references are boxed Integers, so a field the caller never sets stays null,
     * and fastjson leaves null fields out of the JSON by default instead of sending 0.
     */
    private Integer imageId;
    private Integer audioId;
    private Integer coverImageId;
    private Integer opId;
    private Integer targetId;
    /**
     * targetType is a free-form String and targetId is its Integer companion; nothing here checks
     * that the two are set together.
     */
    private String targetType;
    private Integer fromUserId;
    private Integer toUserId;
    private Integer channelKind;
    private Integer audioSeconds;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getAudioId() {
        return audioId;
    }

    public void setAudioId(Integer audioId) {
        this.audioId = audioId;
    }

    public Integer getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(Integer coverImageId) {
        this.coverImageId = coverImageId;
    }

    public Integer getOpId() {
        return opId;
    }

    public void setOpId(Integer opId) {
        this.opId = opId;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public Integer getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Integer fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public Integer getChannelKind() {
        return channelKind;
    }

    public void setChannelKind(Integer channelKind) {
        this.channelKind = channelKind;
    }

    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    public void setAudioSeconds(Integer audioSeconds) {
        this.audioSeconds = audioSeconds;
    }
}
