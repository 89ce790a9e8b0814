/*
 * Payload for BookApi.createReply, carrying the target book, a purpose kind, an optional second
 * book and remark text on top of CommonParams.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

public class ReplyCreateRequest extends CommonParams {

    /**
     * All ids are boxed Integers, so any the caller does not set stay null rather than 0.
     */
    private Integer bookId;
    private Integer purposeKindId;
    private Integer withBookId;
    private String remark;

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Integer getPurposeKindId() {
        return purposeKindId;
    }

    public void setPurposeKindId(Integer purposeKindId) {
        this.purposeKindId = purposeKindId;
    }

    public Integer getWithBookId() {
        return withBookId;
    }

    public void setWithBookId(Integer withBookId) {
        this.withBookId = withBookId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
