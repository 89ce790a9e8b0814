/*
 * Holds a ChatMessageVo by reference. The setter lets a holder replace it, so the getter returns
 * whichever message was set last, and every holder of this instance sees that change.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.message.ChatMessageVo;

import java.io.Serializable;

public class NewMessageEvent implements Serializable {

    private ChatMessageVo chatMessageVo;

    public NewMessageEvent(ChatMessageVo chatMessageVo) {
        this.chatMessageVo = chatMessageVo;
    }

    public ChatMessageVo getChatMessageVo() {
        return chatMessageVo;
    }

    public void setChatMessageVo(ChatMessageVo chatMessageVo) {
        this.chatMessageVo = chatMessageVo;
    }


}
