package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.apis.member.UserVO;

import io.reactivex.functions.Consumer;

/**
 * Consumer that casts each value to UserVO and passes it with owner to
 * UserInfoViewModel.handleMobileSaved. Other types throw ClassCastException.
 */
final class UserVOConsumer implements Consumer {
    private final UserInfoViewModel owner;

    private UserVOConsumer(UserInfoViewModel owner) {
        this.owner = owner;
    }

    public static Consumer lambdaFactory$(UserInfoViewModel owner) {
        return new UserVOConsumer(owner);
    }

    @Override
    public void accept(Object object) throws Exception {
        UserInfoViewModel.handleMobileSaved(this.owner, (UserVO) object);
    }
}
