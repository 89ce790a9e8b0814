/*
 * Same BookVO-carrying shape as the detail-changed type, but the @Deprecated mark makes the
 * compiler warn wherever it is used.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.BookVO;

import java.io.Serializable;

@Deprecated
public class BookDetailViewEvent implements Serializable {
    private BookVO bookVO;

    public BookDetailViewEvent(BookVO bookVO) {
        this.bookVO = bookVO;
    }

    public BookVO getBookVO() {
        return bookVO;
    }
}
