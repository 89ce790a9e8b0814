/*
 * Holds one friend-chat contact as a flat Serializable bean that only stores what its setters are
 * given. It reuses ContactHistoryVO's LastMessage type, so the row's time text comes from
 * LastMessage.getUpdateTimeString.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.book.ContactHistoryVO;

import java.io.Serializable;

/**
 * A friend-chat row of the contact list, built on the client from a ContactHistoryVO.ContactItem:
 * userId is the current user, toUserId the friend.
 */
public class FriendContactVO implements Serializable {

    /**
     * The meaning is flipped from ContactItem, where userId is the other party; copying userId
     * across unchanged would put the friend in the current user's place.
     */
    private Integer userId;
    private Integer toUserId;
    private Integer friendId;
    private String name;
    private Integer gender;
    private String avatarUrl;
    /**
     * May be null when no message was set; check it before calling getUpdateTimeString.
     */
    private ContactHistoryVO.ContactItem.LastMessage lastMsg;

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

    public Integer getFriendId() {
        return friendId;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ContactHistoryVO.ContactItem.LastMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(ContactHistoryVO.ContactItem.LastMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
