/*
 * Error handler for the save request in BookEditViewModel: it clears the owner's loading flag and
 * then posts the throwable's message to its message subject.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;

import io.reactivex.functions.Consumer;

final class BookSaveErrorConsumer implements Consumer {
  private final BookEditViewModel owner;

  private BookSaveErrorConsumer(BookEditViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookEditViewModel owner) {
    return new BookSaveErrorConsumer(owner);
  }

  @Override
  public void accept(Object error) throws Exception {
    Throwable t = (Throwable) error;

    owner.loadingSubject.onNext(false);
    // ApiError, NetError and any other throwable are each reported by their own getMessage() text.
    if (t instanceof ApiError) {
      owner.messageSubject.onNext(t.getMessage());
    } else if (t instanceof NetError) {
      owner.messageSubject.onNext(t.getMessage());
    } else {
      owner.messageSubject.onNext(t.getMessage());
    }
  }
}
