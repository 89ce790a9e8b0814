/*
 * Success handler for CommentViewModel.comment: it posts a ReplyEvent on the default EventBus and
 * then finishes the screen held as the owner's context, which must be an Activity or the cast
 * throws.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.app.Activity;

import com.obvavan.fatbook.event.ReplyEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class ReplyFinishConsumer implements Consumer {
  private final CommentViewModel owner;

  private ReplyFinishConsumer(CommentViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(CommentViewModel owner) {
    return new ReplyFinishConsumer(owner);
  }

  @Override
  public void accept(Object result) throws Exception {
    EventBus.getDefault().post(new ReplyEvent());
    ((Activity) owner.context).finish();
  }
}
