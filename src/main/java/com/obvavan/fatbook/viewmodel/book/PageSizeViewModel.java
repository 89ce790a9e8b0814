/*
 * Extends the shared request parameters in CommonParams with a page size, which stays 0 until it
 * is set.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.CommonParams;

public class PageSizeViewModel extends CommonParams {
    /**
     * 当前页容量
     */
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
