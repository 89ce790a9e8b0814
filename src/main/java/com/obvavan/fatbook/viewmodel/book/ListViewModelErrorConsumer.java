/*
 * Bridges an RxJava error callback to BookSearchViewModel.onError, casting the received value to
 * Throwable before passing it on unchanged.
 */
package com.obvavan.fatbook.viewmodel.book;

import io.reactivex.functions.Consumer;

final class ListViewModelErrorConsumer implements Consumer {
  private final BookSearchViewModel owner;

  private ListViewModelErrorConsumer(BookSearchViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookSearchViewModel owner) {
    return new ListViewModelErrorConsumer(owner);
  }

  @Override
  public void accept(Object error) throws Exception {
    owner.onError((Throwable) error);
  }
}
