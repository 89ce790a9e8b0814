/*
 * RxJava success callback for the member update request: each SessionResult it receives goes to
 * SignInViewModel.access$3000 along with the view model given to create.
 */
package com.obvavan.fatbook.viewmodel.account;

import com.obvavan.fatbook.apis.member.SessionResult;

import io.reactivex.functions.Consumer;

final class MemberUpdateSuccessConsumer implements Consumer {

    private final SignInViewModel viewModel;

    private MemberUpdateSuccessConsumer(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The private constructor leaves create as the only way to build one.
     */
    public static Consumer create(SignInViewModel viewModel) {
        return new MemberUpdateSuccessConsumer(viewModel);
    }

    @Override
    public void accept(Object result) throws Exception {
        SignInViewModel.access$3000(viewModel,(SessionResult) result);
    }
}
