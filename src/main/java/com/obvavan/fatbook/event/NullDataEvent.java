/*
 * Wraps one isShow flag. The field's true default is always overwritten, because the only
 * constructor assigns it.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class NullDataEvent implements Serializable {
    private boolean isShow = true;
    public NullDataEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
