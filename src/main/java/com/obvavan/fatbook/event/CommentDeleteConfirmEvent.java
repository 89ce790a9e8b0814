/*
 * Carries a CommentViewModel to whoever receives it. The setter lets the held view model be
 * swapped after construction, so the getter returns whichever instance was set last. The model is
 * held by reference, so later changes to it show through.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import java.io.Serializable;

public class CommentDeleteConfirmEvent implements Serializable {

    private CommentViewModel commentItemViewModel;

    public CommentDeleteConfirmEvent(CommentViewModel commentItemViewModel) {
        this.commentItemViewModel = commentItemViewModel;
    }

    public CommentViewModel getCommentItemViewModel() {
        return commentItemViewModel;
    }

    public void setCommentItemViewModel(CommentViewModel commentItemViewModel) {
        this.commentItemViewModel = commentItemViewModel;
    }

}
