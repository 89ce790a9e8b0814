/*
 * Adapts an RxJava Consumer to BookFriendsViewModel.handleInteger for the owner given to create;
 * each value is cast to Integer, so other types fail with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

final class EIntegerConsumer implements Consumer{
  private final BookFriendsViewModel owner;

  private EIntegerConsumer(BookFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookFriendsViewModel owner) {
    return new EIntegerConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    BookFriendsViewModel.handleInteger(owner, (Integer) value);
  }
}
