/*
 * RxJava error callback that routes each failure of a member request back into the SignInViewModel
 * it wraps.
 */
package com.obvavan.fatbook.viewmodel.account;

import io.reactivex.functions.Consumer;

final class MemberErrorConsumer implements Consumer {
   
    private final SignInViewModel viewModel;

    private MemberErrorConsumer(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(SignInViewModel viewModel) {
        return new MemberErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object error) throws Exception {
        // The raw Consumer receives an Object, so it is cast to Throwable before
        // SignInViewModel.access$2900 gets it.
        SignInViewModel.access$2900(viewModel,(Throwable) error);
    }
    
}
