/*
 * Implemented by items that supply a grouping index string.
 */
package com.obvavan.fatbook.widget.recycler;

/**
 * 接口：可索引（分组）
 */

public interface Indexable {
    String getIndex();
}
