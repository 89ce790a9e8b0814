/*
 * Same in-flight guard as LoadMoreConsumer, but pages the filtered own-books list through
 * loadMoremy, passing the filter that loadLatestmy stored.
 */
package com.obvavan.fatbook.viewmodel.user;

import io.reactivex.functions.Consumer;

final class LoadMoreMyConsumer implements Consumer {
    private final UserProfileViewModel viewModel;

    private LoadMoreMyConsumer(UserProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(UserProfileViewModel viewModel) {
        return new LoadMoreMyConsumer(viewModel);
    }

    @Override
    public void accept(Object o) throws Exception {
        if (!viewModel.hasMore.get()) {
            // Set before the request starts, so repeated signals are ignored until loadMoremy
            // finishes.
            viewModel.hasMore.set(true);
            viewModel.disposables.add(viewModel.loadMoremy(viewModel.filter));
        }
    }
}
