/*
 * Pairs a BookVO with a boxed Short result code, both fixed after construction. Unlike most
 * neighbouring types, it does not implement Serializable.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.BookVO;

public class BookResult  {
    private BookVO bookVO;
    private Short result;

    public BookResult(BookVO bookVO, Short result) {
        this.bookVO = bookVO;
        this.result = result;
    }

    public Short getResult() {
        return result;
    }

    public BookVO getBookVO() {
        return bookVO;
    }

}
