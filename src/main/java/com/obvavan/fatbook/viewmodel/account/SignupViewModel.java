/*
 * Registers a new account from signupRequest through SessionApi.signup and, on success, stores the
 * returned session so the user is signed in at once. loading covers the request and registered
 * reports the outcome. A failure pushes the error's message to the inherited messageSubject.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.SignupRequest;
import com.obvavan.fatbook.base.RxViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignupViewModel extends RxViewModel {
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean registered = new ObservableBoolean(false);
    /**
     * Filled in by the view before signup() is called; the same instance is sent each time.
     */
    public final SignupRequest signupRequest = new SignupRequest();

    public Disposable signup() throws Exception {
        loading.set(true);

        return SessionApi.signup(signupRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    // The session is stored before registered turns true, so views reacting to the
                    // flag see the new session.
                    SessionApi.rememberSession(result);

                    registered.set(true);
                }, throwable -> {
                    loading.set(false);
                    registered.set(false);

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
