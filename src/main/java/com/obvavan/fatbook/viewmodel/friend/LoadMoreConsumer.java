/*
 * Starts the owner's loadMore only while hasMore is false, setting it to true first so later
 * signals are skipped while it stays true. The emitted value is ignored.
 */
package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

final class LoadMoreConsumer implements Consumer{
  private final BookNewFriendsViewModel owner;

  private LoadMoreConsumer(BookNewFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookNewFriendsViewModel owner) {
    return new LoadMoreConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    if (!owner.hasMore.get()) {
      owner.hasMore.set(true);
      owner.disposables.add(owner.loadMore());
    }
  }
}
