/*
 * Starts one next-page load of the profile's book list when the load-more signal fires, using
 * hasMore as an in-flight flag that loadMore clears when its request ends.
 */
package com.obvavan.fatbook.viewmodel.user;

import io.reactivex.functions.Consumer;

final class LoadMoreConsumer implements Consumer {
    private final UserProfileViewModel viewModel;

    private LoadMoreConsumer(UserProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(UserProfileViewModel viewModel) {
        return new LoadMoreConsumer(viewModel);
    }

    @Override
    public void accept(Object o) throws Exception {
        if (!viewModel.hasMore.get()) {
            viewModel.hasMore.set(true);
            viewModel.disposables.add(viewModel.loadMore());
        }
    }
}
