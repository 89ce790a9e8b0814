/*
 * Reloads the signed-in user's profile from SessionApi.me and stores it with
 * SessionApi.rememberSession. Any ApiError is treated as a lost session: the local session is
 * cleared and the app is sent to login. Network and other errors only surface their message.
 */
package com.obvavan.fatbook.viewmodel.account;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.ToLoginEvent;
import com.obvavan.fatbook.session.ApiSession;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfileViewModel extends RxViewModel {

    public Disposable load() throws Exception {
        return SessionApi.me()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SessionApi.rememberSession(result);

                }, throwable -> {

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                        // Unlike SessionViewModel, no error code is checked here, so every
                        // ApiError, not only a 401, clears ApiSession and posts ToLoginEvent.
                        ApiSession.instance.clear();
                        EventBus.getDefault().post(new ToLoginEvent());

                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }
}
