/*
 * Wraps a single boolean flag. Its getter, named getBookVO, returns that flag.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class HitEvent implements Serializable {
    private boolean hasHit;

    public HitEvent(boolean hasHit) {
        this.hasHit = hasHit;
    }

    public boolean getBookVO() {
        return hasHit;
    }
}
