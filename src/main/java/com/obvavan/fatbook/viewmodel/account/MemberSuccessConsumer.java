/*
 * RxJava success callback that hands each member SessionResult back to the SignInViewModel passed
 * to create.
 */
package com.obvavan.fatbook.viewmodel.account;

import com.obvavan.fatbook.apis.member.SessionResult;

import io.reactivex.functions.Consumer;

final class MemberSuccessConsumer implements Consumer {

    private final SignInViewModel viewModel;

    private MemberSuccessConsumer(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(SignInViewModel viewModel) {
        return new MemberSuccessConsumer(viewModel);
    }

    @Override
    public void accept(Object result) throws Exception {
        // The raw Consumer receives an Object, so the value is cast to SessionResult; any other
        // type throws ClassCastException.
        SignInViewModel.access$2800(viewModel,(SessionResult) result);
    }
}
