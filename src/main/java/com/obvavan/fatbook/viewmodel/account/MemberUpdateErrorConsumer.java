/*
 * RxJava error callback for the member update request, routing each failure into the wrapped
 * SignInViewModel through access$3100.
 */
package com.obvavan.fatbook.viewmodel.account;

import io.reactivex.functions.Consumer;

final class MemberUpdateErrorConsumer implements Consumer {
   
    private final SignInViewModel viewModel;

    private MemberUpdateErrorConsumer(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(SignInViewModel viewModel) {
        return new MemberUpdateErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object error) throws Exception {
        // Casts to Throwable, which is what RxJava passes to an error consumer.
        SignInViewModel.access$3100(viewModel,(Throwable) error);
    }
    
}
