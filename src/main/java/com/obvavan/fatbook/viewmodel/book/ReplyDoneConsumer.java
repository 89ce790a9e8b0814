/*
 * Success handler for CommentViewModel.createReply: it resets the owner's hasMore flag, which
 * createReply had set true, and then fires successSubject.
 */
package com.obvavan.fatbook.viewmodel.book;

import io.reactivex.functions.Consumer;

final class ReplyDoneConsumer implements Consumer {
  private final CommentViewModel owner;

  private ReplyDoneConsumer(CommentViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(CommentViewModel owner) {
    return new ReplyDoneConsumer(owner);
  }

  @Override
  public void accept(Object result) throws Exception {
    owner.hasMore.set(false);
    owner.successSubject.onNext(true);
  }
}
