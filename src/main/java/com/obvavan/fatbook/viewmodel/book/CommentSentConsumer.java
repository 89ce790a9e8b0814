/*
 * Success handler for CommentViewModel.save: it stores the returned CommentVO on the owner, pushes
 * a chat message about it, then clears loading and signals success.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.book.CommentVO;

import io.reactivex.functions.Consumer;

final class CommentSentConsumer implements Consumer {
  private final CommentViewModel owner;

  private CommentSentConsumer(CommentViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(CommentViewModel owner) {
    return new CommentSentConsumer(owner);
  }

  @Override
  public void accept(Object result) throws Exception {
    // comment must be assigned before sendMessage, which reads its ids and remark.
    owner.comment = (CommentVO) result;
    owner.sendMessage();
    owner.loadingSubject.onNext(false);
    owner.successSubject.onNext(true);
  }
}
