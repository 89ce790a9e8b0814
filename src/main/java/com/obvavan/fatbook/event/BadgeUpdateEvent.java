/*
 * Wraps a single int badge count that is fixed at construction, since there is no setter.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class BadgeUpdateEvent implements Serializable {
    private int badege = 0;

    public BadgeUpdateEvent(int badege) {
        this.badege = badege;
    }

    public int getBadege() {
        return badege;
    }
}
