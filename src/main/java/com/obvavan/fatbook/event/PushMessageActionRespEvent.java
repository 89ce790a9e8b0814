/*
 * Carries one MessageItemVo by reference. It is set in the constructor and can be replaced through
 * the setter, so the getter returns the last message assigned.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.center.MessageItemVo;

import java.io.Serializable;

/**
 * desc: 消息动作响应
 */
public class PushMessageActionRespEvent implements Serializable {
    private MessageItemVo message;

    public PushMessageActionRespEvent(MessageItemVo message) {
        this.message = message;
    }

    public MessageItemVo getMessage() {
        return message;
    }

    public void setMessage(MessageItemVo message) {
        this.message = message;
    }
}
