/*
 * Carries a ChatResponse, kept in a field named ackData, from construction to the read-only
 * getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.message.ChatResponse;

import java.io.Serializable;

public class IsBlackIntoEvent implements Serializable {

    private ChatResponse ackData;

    public IsBlackIntoEvent(ChatResponse ackData) {
        this.ackData = ackData;
    }

    public ChatResponse getAckData() {
        return ackData;
    }
}
