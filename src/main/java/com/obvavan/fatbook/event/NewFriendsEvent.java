/*
 * Carries an int number set once by the constructor. It is a primitive, so it is never null.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 新好友提醒
 */
public class NewFriendsEvent implements Serializable {
    private int number;

    public NewFriendsEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
