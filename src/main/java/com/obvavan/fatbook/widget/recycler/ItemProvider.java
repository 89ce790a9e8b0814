/*
 * Looks up the Indexable item stored at a given position.
 */
package com.obvavan.fatbook.widget.recycler;

/**
 * item提供者接口
 */

public interface ItemProvider {
    Indexable getItem(int pos);
}
