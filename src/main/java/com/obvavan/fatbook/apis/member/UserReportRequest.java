/*
 * Report body for UserApi.saveUserReport, naming a book id and an array of reason strings. The
 * array is stored and returned as passed, not copied.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;

public class UserReportRequest extends CommonParams {
    private String[] reasons;
    private Integer bookId;

    public String[] getReasons() {
        return reasons;
    }

    public void setReasons(String[] reasons) {
        this.reasons = reasons;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }
}
