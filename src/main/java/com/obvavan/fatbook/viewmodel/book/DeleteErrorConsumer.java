/*
 * Error handler for MyBookItemViewModel.remove: it posts the throwable's message text to the
 * owner's messages subject, whatever the error type. Unlike the view-model handlers it resets no
 * loading flag, because the item model keeps none.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;

import io.reactivex.functions.Consumer;

final class DeleteErrorConsumer implements Consumer {
  private final MyBookItemViewModel owner;

  private DeleteErrorConsumer(MyBookItemViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(MyBookItemViewModel owner) {
    return new DeleteErrorConsumer(owner);
  }

  @Override
  public void accept(Object error) throws Exception {
    Throwable t = (Throwable) error;
    if (t instanceof ApiError) {
      owner.messages.onNext(t.getMessage());
    } else if (t instanceof NetError) {
      owner.messages.onNext(t.getMessage());
    } else {
      owner.messages.onNext(t.getMessage());
    }
  }
}
