package com.obvavan.fatbook.apis.book;

import java.util.List;

/**
 * One page of book rows (a user's own books, friends' new books); only items is read.
 */
public class MyBookVO {

    private List<BookItem> items;

    public List<BookItem> getItems() {
        return items;
    }

    public void setItems(List<BookItem> items) {
        this.items = items;
    }

    /**
     * A book row; it has BookVO's fields, which MyBookItemViewModel copies into a new BookVO to
     * open the detail screen.
     */
    public static class BookItem extends BookVO {
    }
}
