/*
 * Holds message and extras strings, both assigned once in the constructor and read back through
 * getters. Either may be null.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class PushReceiverEvent implements Serializable {
    private String message;
    private String extras;

    public PushReceiverEvent(String message, String extras) {
        this.extras = extras;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getExtras() {
        return extras;
    }
}
