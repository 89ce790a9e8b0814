/*
 * Keeps the stored session current and registers the device with the server, both as Rx requests
 * that run on an IO thread and report back on the main thread. load() refreshes the session from
 * SessionApi.me and saves it. saveDeviceToken() calls DeviceApi.saveDevice and ignores its result.
 * In both, an ApiError is shown as a message and then passed to handleTokenExpired, which acts
 * only on code 401.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.util.Log;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.device.DeviceApi;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.ToLoginEvent;
import com.obvavan.fatbook.session.ApiSession;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SessionViewModel extends RxViewModel {

    public static final String TAG = SessionViewModel.class.getSimpleName();

    public Disposable load() throws Exception {
        return SessionApi.me()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SessionApi.rememberSession(result);

                }, throwable -> {

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                        // The message is pushed first; then a 401 also clears the session and
                        // sends the user to login, while other API codes leave the session in
                        // place.
                        handleTokenExpired((ApiError) throwable);
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });

    }


    // A 401 means the session is no longer valid: drop it and send the user to login.
    final void handleTokenExpired(ApiError apiError) {
        int code = apiError.code;
        if (code == 401) {

            Log.d("DevDebug", "load : 证书过期");

            // The session is already cleared by the time ToLoginEvent is posted, so whatever
            // handles the event finds no stored session.
            ApiSession.instance.clear();
            EventBus.getDefault().post(new ToLoginEvent());
        }
    }

    /**
     * The server's result is discarded; only errors have any effect here.
     */
    public Disposable saveDeviceToken() throws Exception {
        return DeviceApi.saveDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, throwable -> {

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                        handleTokenExpired((ApiError) throwable);
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }
}
