/*
 * Success handler for BookEditViewModel.save: it takes the saved BookVO, broadcasts it on the
 * default EventBus as a BookStatusChangedEvent, then clears loading.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.event.BookStatusChangedEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class BookSavedConsumer implements Consumer {
  private final BookEditViewModel owner;

  private BookSavedConsumer(BookEditViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookEditViewModel owner) {
    return new BookSavedConsumer(owner);
  }

  @Override
  public void accept(Object result) throws Exception {
    BookVO bookVO = (BookVO) result;
    EventBus.getDefault().post(new BookStatusChangedEvent(bookVO));

    owner.loadingSubject.onNext(false);
    // book is set before successSubject fires, so success subscribers can read the saved book from
    // the owner.
    owner.book = bookVO;
    owner.successSubject.onNext(true);
  }
}
