/*
 * Holds one chat message, whether parsed from the server or built on the client while it is sent.
 * The picture and voice getters prefer the server URL and fall back to the local file path, so a
 * just-sent message can show its media before a server URL is set; getAudioSecondsStr turns the
 * length into display text. pictureFile and voiceFile have setters only and are read solely
 * through those fallbacks. The image, audio and coverImage attachments are stored apart and no
 * getter here consults them.
 */
package com.obvavan.fatbook.apis.message;

import com.obvavan.fatbook.apis.integration.AttachmentVO;
import com.obvavan.fatbook.apis.member.UserVO;

import java.util.Date;

/**
 * One chat message, from the server or built locally for display while it is sent (success false,
 * pictureFile/voiceFile the local files). msgId is the client's UUID that the server echoes.
 */
public class ChatMessageVo {

    private Integer id;
    private String msgId;
    private Integer fromUserId;
    private Integer toUserId;
    private Integer opId;
    private Integer targetId;
    private String targetType;
    private String content;
    private String pictureUrl;
    private String voiceUrl;
    private Integer audioSeconds;
    private Date addTime;
    /**
     * A primitive boolean, so it starts false; a message built locally reads as unsent until
     * setSuccess(true), and one parsed from an answer without this field also reads false.
     */
    private boolean success;
    private UserVO sender;
    private String pictureFile;
    private String voiceFile;
    /**
     * Held apart from pictureUrl and voiceUrl; nothing here keeps an attachment and the matching
     * URL in agreement.
     */
    private AttachmentVO image;
    private AttachmentVO audio;
    private AttachmentVO coverImage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The server's URL, or the local file of a picture this client has just sent.
     */
    public String getPictureUrl() {
        // For example, with pictureUrl null and pictureFile set, the local path is returned; once
        // setPictureUrl stores the server's URL, that takes over; with both null the result is
        // null.
        return pictureUrl != null ? pictureUrl : pictureFile;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * The server's URL, or the local file of a voice message this client has just sent.
     */
    public String getVoiceUrl() {
        // Same order as getPictureUrl: voiceUrl first, then voiceFile, else null.
        return voiceUrl != null ? voiceUrl : voiceFile;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    public void setAudioSeconds(Integer audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UserVO getSender() {
        return sender;
    }

    public void setSender(UserVO sender) {
        this.sender = sender;
    }

    public AttachmentVO getImage() {
        return image;
    }

    public void setImage(AttachmentVO image) {
        this.image = image;
    }

    public AttachmentVO getAudio() {
        return audio;
    }

    public void setAudio(AttachmentVO audio) {
        this.audio = audio;
    }

    public AttachmentVO getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(AttachmentVO coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * The length of a voice message, e.g. 12"; empty when there is none.
     */
    public String getAudioSecondsStr() {
        // Only null yields the empty string: 12 gives 12" and 0 gives 0", so a zero-length voice
        // message still shows a length.
        return audioSeconds != null ? audioSeconds + "\"" : "";
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public void setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
    }
}
