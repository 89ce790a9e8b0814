/*
 * Holds a BookVO reference passed at construction and hands the same object back through its
 * read-only getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.BookVO;

import java.io.Serializable;

public class BookStatusChangedEvent implements Serializable {
    private BookVO bookVO;

    public BookStatusChangedEvent(BookVO bookVO) {
        this.bookVO = bookVO;
    }

    public BookVO getBookVO() {
        return bookVO;
    }
}
