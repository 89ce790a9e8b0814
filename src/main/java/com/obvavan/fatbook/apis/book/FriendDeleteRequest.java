/*
 * Payload for BookApi.delete(FriendDeleteRequest) that identifies the friend entry to remove, on
 * top of CommonParams.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

public class FriendDeleteRequest extends CommonParams {

    /**
     * targetId is primitive and defaults to 0, while toUserId below is boxed and stays null when
     * unset.
     */
    private int targetId;
    private String targetType;
    private Integer toUserId;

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

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }
}
