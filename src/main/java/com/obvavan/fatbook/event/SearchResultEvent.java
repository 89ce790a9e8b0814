/*
 * Carries an int size fixed at construction; with no setter, it cannot change.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class SearchResultEvent implements Serializable {
    private int size;

    public SearchResultEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
