/*
 * RxJava consumer that casts each received value to Throwable and hands it, with the captured view
 * model, to BlackFriendItemViewModel.handleError.
 */
package com.obvavan.fatbook.viewmodel.contact;

import io.reactivex.functions.Consumer;

final class ContactErrorConsumer implements Consumer {
  private final BlackFriendItemViewModel viewModel;

  private ContactErrorConsumer(BlackFriendItemViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Consumer create(BlackFriendItemViewModel viewModel) {
    return new ContactErrorConsumer(viewModel);
  }

  @Override public void accept(Object o) throws Exception {
    // A value that is not a Throwable fails this cast with ClassCastException.
    BlackFriendItemViewModel.handleError(viewModel, (Throwable) o);
  }
}
