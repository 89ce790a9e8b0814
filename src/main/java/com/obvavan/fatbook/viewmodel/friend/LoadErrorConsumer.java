package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

/**
 * Consumer that casts each value to Throwable and passes it with owner to
 * UserInfoViewModel.handleAliasError.
 */
final class LoadErrorConsumer implements Consumer {
    private final UserInfoViewModel owner;

    private LoadErrorConsumer(UserInfoViewModel owner) {
        this.owner = owner;
    }

    public static Consumer lambdaFactory$(UserInfoViewModel owner) {
        return new LoadErrorConsumer(owner);
    }

    @Override
    public void accept(Object object) throws Exception {
        UserInfoViewModel.handleAliasError(this.owner, (Throwable) object);
    }
}
