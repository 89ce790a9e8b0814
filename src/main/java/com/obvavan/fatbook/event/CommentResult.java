/*
 * Pairs a CommentVO with either an Integer result or a boolean status, depending on which
 * constructor is used.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.CommentVO;

public class CommentResult {
    private CommentVO commentVO;
    private Integer result;
    /**
     * The false default matters for the Integer constructor, so isStatus() is false there. The
     * boolean constructor leaves result null.
     */
    private boolean status = false;
    /**
     * Overload choice follows the argument type: new CommentResult(vo, 1) boxes to this Integer
     * form, while new CommentResult(vo, true) picks the boolean form.
     */
    public CommentResult(CommentVO commentVO, Integer result) {
        this.commentVO = commentVO;
        this.result = result;
    }

    public CommentResult(CommentVO commentVO, boolean status) {
        this.commentVO = commentVO;
        this.status = status;
    }

    public Integer getResult() {
        return result;
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }

    public boolean isStatus() {
        return status;
    }
}
