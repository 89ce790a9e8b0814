/*
 * Serializable holder for the data of a book detail page: the book itself, related books, its
 * comments and two flags. It only stores what callers set, and nothing ties hasComment to the
 * comments list, so each must be set on its own.
 */
package com.obvavan.fatbook.apis.book;

import java.io.Serializable;
import java.util.List;

public class BookDetailPageDataWrap implements Serializable {
    private BookVO book;
    private List<BookVO> relateBooks;
    private List<CommentVO> comments;
    private boolean hasComment;

    private boolean hasHit;

    public BookVO getBook() {
        return book;
    }

    public void setBook(BookVO book) {
        this.book = book;
    }

    public List<BookVO> getRelateBooks() {
        return relateBooks;
    }

    public void setRelateBooks(List<BookVO> relateBooks) {
        this.relateBooks = relateBooks;
    }

    public List<CommentVO> getComments() {
        return comments;
    }

    public void setComments(List<CommentVO> comments) {
        this.comments = comments;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public boolean isHasHit() {
        return hasHit;
    }

    public void setHasHit(boolean hasHit) {
        this.hasHit = hasHit;
    }
}
