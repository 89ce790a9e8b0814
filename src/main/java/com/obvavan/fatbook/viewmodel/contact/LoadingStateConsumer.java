/*
 * RxJava consumer that casts each received value to Boolean and passes it, with the captured view
 * model, to BlackFriendItemViewModel.setLoading.
 */
package com.obvavan.fatbook.viewmodel.contact;

import io.reactivex.functions.Consumer;

final class LoadingStateConsumer implements Consumer {
  private final BlackFriendItemViewModel viewModel;

  private LoadingStateConsumer(BlackFriendItemViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Consumer create(BlackFriendItemViewModel viewModel) {
    return new LoadingStateConsumer(viewModel);
  }

  @Override public void accept(Object o) throws Exception {
    // A value that is not a Boolean fails this cast with ClassCastException.
    BlackFriendItemViewModel.setLoading(viewModel, (Boolean) o);
  }
}
