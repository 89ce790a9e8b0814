/*
 * Bridges an RxJava emission to BookSearchViewModel.onStringLoaded, casting the value to String; a
 * value of any other type fails with ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.book;

import io.reactivex.functions.Consumer;

final class ListViewModelStringConsumer implements Consumer {
  private final BookSearchViewModel owner;

  private ListViewModelStringConsumer(BookSearchViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookSearchViewModel owner) {
    return new ListViewModelStringConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    owner.onStringLoaded((String) value);
  }
}
