/*
 * Pairs an int record value with an isDelete flag. Both are set once by the constructor and
 * exposed through getters only.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class MessageDeleteEvent implements Serializable {
    private int record;
    private boolean isDelete;

    public MessageDeleteEvent(int record, boolean isDelete) {
        this.record = record;
        this.isDelete = isDelete;
    }

    public int getRecord() {
        return record;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
