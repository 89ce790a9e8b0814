package com.obvavan.fatbook.viewmodel.comment;

import com.obvavan.fatbook.apis.CommonParams;

/**
 * Request body naming a chat: the friend, and the target (a comment id with type "fb_comment", or
 * 0 and "" for a plain friend chat).
 */
public class ChatTarget extends CommonParams {

    private int friendUserId;
    private int targetId;
    private String targetType;

    public int getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
