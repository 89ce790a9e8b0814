package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

/**
 * Request body for a comment on a book: the book, the purpose chosen and the text.
 */
public class BookRelation extends CommonParams {

    private Integer bookId;
    private Integer purposeKindId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
