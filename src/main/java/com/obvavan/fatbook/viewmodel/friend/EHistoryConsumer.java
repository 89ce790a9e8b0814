/*
 * Forwards each emitted value, cast to ContactHistoryVO, to BookFriendsViewModel.handleHistory
 * together with the owner given to create; values of other types throw ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.apis.book.ContactHistoryVO;

import io.reactivex.functions.Consumer;

final class EHistoryConsumer implements Consumer {
  private final BookFriendsViewModel owner;

  private EHistoryConsumer(BookFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookFriendsViewModel owner) {
    return new EHistoryConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    BookFriendsViewModel.handleHistory(owner, (ContactHistoryVO) value);
  }
}
