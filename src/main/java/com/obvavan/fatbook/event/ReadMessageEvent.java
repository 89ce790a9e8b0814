/*
 * Carries one CommentVO reference, set at construction and returned unchanged by the read-only
 * getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.CommentVO;

import java.io.Serializable;

public class ReadMessageEvent implements Serializable {
    private CommentVO commentVO;

    public ReadMessageEvent(CommentVO commentVO) {
        this.commentVO = commentVO;
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }
}
