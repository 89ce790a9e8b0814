/*
 * Adapts an RxJava Consumer to BookFriendsViewModel.handleError for the owner given to create;
 * each value is cast to Throwable, so other types fail with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

final class EErrorConsumer implements Consumer{
  private final BookFriendsViewModel owner;

  private EErrorConsumer(BookFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookFriendsViewModel owner) {
    return new EErrorConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    BookFriendsViewModel.handleError(owner, (Throwable) value);
  }
}
