/*
 * Signs the user out on the server and clears the local session only once the server confirms. The
 * view calls signOut() and watches loading and signedOut. A failed request leaves the local
 * session untouched and pushes the error's message to the inherited messageSubject.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.RxViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignOutViewModel extends RxViewModel {
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean signedOut = new ObservableBoolean(false);

    public Disposable signOut() {
        loading.set(true);

        return SessionApi.signOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    signedOut.set(true);

                    // Clearing only in the success callback keeps the user signed in locally when
                    // the server call fails.
                    SessionApi.clearSession();
                },throwable -> {
                    loading.set(false);
                    // Reset on failure so that an earlier success does not stay visible.
                    signedOut.set(false);

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }
}
