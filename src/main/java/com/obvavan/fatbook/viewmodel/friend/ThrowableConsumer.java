package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

/**
 * Consumer that casts each value to Throwable and passes it with owner to
 * UserInfoViewModel.handleMobileError.
 */
final class ThrowableConsumer implements Consumer {
    private final UserInfoViewModel owner;

    private ThrowableConsumer(UserInfoViewModel owner) {
        this.owner = owner;
    }

    public static Consumer lambdaFactory$(UserInfoViewModel owner) {
        return new ThrowableConsumer(owner);
    }

    @Override
    public void accept(Object object) throws Exception {
        UserInfoViewModel.handleMobileError(this.owner, (Throwable) object);
    }
}
