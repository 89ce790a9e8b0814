/*
 * Adapts an RxJava callback to BookSearchViewModel: the emitted value is cast to a raw List and
 * passed to onListLoaded, so any other value fails with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.book;

import java.util.List;

import io.reactivex.functions.Consumer;

final class ListLoadedConsumer implements Consumer {
  private final BookSearchViewModel owner;

  private ListLoadedConsumer(BookSearchViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookSearchViewModel owner) {
    return new ListLoadedConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    owner.onListLoaded((List) value);
  }
}
