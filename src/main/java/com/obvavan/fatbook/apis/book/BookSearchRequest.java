/*
 * Payload for BookApi.search, adding title and range filters to CommonParams; both stay null until
 * set.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

public class BookSearchRequest extends CommonParams {
    private String title;
    /**
     * Boxed so that an unset range stays null instead of defaulting to 0.
     */
    private Integer range;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }
}
