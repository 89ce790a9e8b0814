package com.obvavan.fatbook.viewmodel.friend;

import io.reactivex.functions.Consumer;

/**
 * Consumer that casts each value to Boolean and passes it with owner to
 * UserInfoViewModel.handleAliasResult.
 */
final class BooleanErrorConsumer implements Consumer {
    private final UserInfoViewModel owner;

    private BooleanErrorConsumer(UserInfoViewModel owner) {
        this.owner = owner;
    }

    public static Consumer lambdaFactory$(UserInfoViewModel owner) {
        return new BooleanErrorConsumer(owner);
    }

    @Override
    public void accept(Object object) throws Exception {
        UserInfoViewModel.handleAliasResult(this.owner, (Boolean) object);
    }
}
