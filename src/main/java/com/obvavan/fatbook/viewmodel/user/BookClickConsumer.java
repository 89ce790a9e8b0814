/*
 * Forwards a clicked book row to the profile view model's bookClickSubject, but only while
 * ApiSession reports a signed-in user; otherwise the click is dropped.
 */
package com.obvavan.fatbook.viewmodel.user;

import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;

import io.reactivex.functions.Consumer;

final class BookClickConsumer implements Consumer {
    private final UserProfileViewModel viewModel;

    private BookClickConsumer(UserProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(UserProfileViewModel viewModel) {
        return new BookClickConsumer(viewModel);
    }

    @Override
    public void accept(Object o) throws Exception {
        if (ApiSession.instance.isSignin()) {
            // The item must be a BookItemViewModel, or this cast throws.
            viewModel.bookClickSubject.onNext(((BookItemViewModel)o).book);
        }
    }
}
