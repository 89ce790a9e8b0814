/*
 * Holds a message string and an extras string, both set once in the constructor and read through
 * getters. Either one is null if null was passed in.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class PushClickOpenEvent implements Serializable {
    private String message;
    private String extras;

    public PushClickOpenEvent(String message, String extras) {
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
