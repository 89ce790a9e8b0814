/*
 * Error handler shared by the save, reply and comment requests of CommentViewModel: it clears the
 * loading flag and posts the throwable's message through the owner's message subject.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;

import io.reactivex.functions.Consumer;

final class CommentErrorConsumer implements Consumer {
  private final CommentViewModel owner;

  private CommentErrorConsumer(CommentViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(CommentViewModel owner) {
    return new CommentErrorConsumer(owner);
  }

  @Override
  public void accept(Object error) throws Exception {
    Throwable t = (Throwable) error;
    owner.loadingSubject.onNext(false);
    // Each throwable type is reported by its getMessage() text, so all three branches give the
    // same output.
    if (t instanceof ApiError) {
      owner.messageSubject.onNext(t.getMessage());
    } else if (t instanceof NetError) {
      owner.messageSubject.onNext(t.getMessage());
    } else {
      owner.messageSubject.onNext(t.getMessage());
    }
  }
}
