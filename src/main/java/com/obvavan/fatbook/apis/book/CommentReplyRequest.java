/*
 * Payload for BookApi.comment, naming the book and comment being replied to plus the remark text.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

public class CommentReplyRequest extends CommonParams {

    /**
     * Primitive ints default to 0, so an id the caller never sets is sent as 0 rather than null.
     */
    private int bookId, commentId;
    private String remark;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
