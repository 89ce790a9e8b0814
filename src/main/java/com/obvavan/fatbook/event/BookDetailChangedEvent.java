/*
 * Holds the BookVO reference given at construction and exposes it read-only; the same object is
 * stored, not a copy.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.BookVO;

import java.io.Serializable;

public class BookDetailChangedEvent implements Serializable {
    private BookVO bookVO;

    public BookDetailChangedEvent(BookVO bookVO) {
        this.bookVO = bookVO;
    }

    public BookVO getBookVO() {
        return bookVO;
    }
}
