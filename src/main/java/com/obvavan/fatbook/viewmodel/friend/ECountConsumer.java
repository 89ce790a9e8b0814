/*
 * Adapts an RxJava Consumer to BookFriendsViewModel.handleCount for the owner given to create;
 * each value is cast to Integer, so other types fail with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

final class ECountConsumer implements Consumer{
  private final BookFriendsViewModel owner;

  private ECountConsumer(BookFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookFriendsViewModel owner) {
    return new ECountConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    BookFriendsViewModel.handleCount(owner, (Integer) value);
  }
}
