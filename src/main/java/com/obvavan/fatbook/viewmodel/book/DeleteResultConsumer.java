/*
 * Success handler for MyBookItemViewModel.remove. The reply is a status code as a Short, which
 * BookStatusEnum.eval maps to a status; only Deleted counts as success.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.book.BookStatusEnum;
import com.obvavan.fatbook.event.FeedbackEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class DeleteResultConsumer implements Consumer {
  private final MyBookItemViewModel owner;

  private DeleteResultConsumer(MyBookItemViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(MyBookItemViewModel owner) {
    return new DeleteResultConsumer(owner);
  }

  @Override
  public void accept(Object result) throws Exception {
    // The FeedbackEvent is posted before the status is checked, so listeners hear of every
    // answered delete, whether it succeeded or not.
    EventBus.getDefault().post(new FeedbackEvent());

    switch (BookStatusEnum.eval(((Short) result).shortValue())) {
      case Deleted:
        owner.messages.onNext("删除成功");
        break;
      default:
        owner.messages.onNext("删除失败");
    }
  }
}
