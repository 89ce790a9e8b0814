/*
 * Bridges an RxJava emission to BookSearchViewModel.onListRefreshed, casting the value to a raw
 * List; a value of any other type fails with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.book;

import java.util.List;

import io.reactivex.functions.Consumer;

final class ListRefreshedConsumer implements Consumer {
  private final BookSearchViewModel owner;

  private ListRefreshedConsumer(BookSearchViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookSearchViewModel owner) {
    return new ListRefreshedConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    owner.onListRefreshed((List) value);
  }
}
