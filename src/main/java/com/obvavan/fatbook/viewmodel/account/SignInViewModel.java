/*
 * Drives sign-in, either with signinRequest through SessionApi.signin or through the wx calls
 * prepare, check and wxOauth. Each call sets loading before it starts and clears it in both
 * callbacks. Each runs its request on an IO thread and handles the outcome on the main thread.
 * Results reach the view as bound flags (loggedIn, feedbackSent) or as EventBus events, and each
 * failure pushes the error's message to the inherited messageSubject. A successful signin or
 * wxOauth stores the returned session with SessionApi.rememberSession.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.LoginRequest;
import com.obvavan.fatbook.apis.member.OauthRequest;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.WxCheckRequest;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.CheckBackEvent;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.event.WXprepareEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignInViewModel extends RxViewModel {
    /**
     * Shared by all four calls. If they overlap, it turns false as soon as the first of them
     * finishes, even while others are still running.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean loggedIn = new ObservableBoolean(false);
    /**
     * Set only by wxOauth: true after a successful wx sign-in, false after a failed one.
     */
    public final ObservableBoolean feedbackSent = new ObservableBoolean(false);

    /**
     * Filled in by the view and sent unchanged by signin().
     */
    public final LoginRequest signinRequest = new LoginRequest();

    public Disposable signin() {
        loading.set(true);

        return SessionApi.signin(signinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    // The session is stored before loggedIn turns true, so anything reacting to
                    // the flag already finds it saved.
                    SessionApi.rememberSession(result);

                    loggedIn.set(true);
                }, throwable -> {
                    loading.set(false);
                    loggedIn.set(false);

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }



    public Disposable prepare() {
        loading.set(true);
        return SessionApi.prepare()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    // The app id and state from the response are kept in static ServerConfig
                    // fields before WXprepareEvent is posted, so they are already in place for
                    // whatever handles the event; the whole result also travels inside the event.
                    ServerConfig.wxAppId = result.getAppId();
                    ServerConfig.wxState = result.getState();
                    EventBus.getDefault().post(new WXprepareEvent(result));
                }, throwable -> {
                    loading.set(false);

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }

    /**
     * Takes its request from the caller rather than from a field. The server's answer is handed on
     * unchanged in a CheckBackEvent, and no flag other than loading is set.
     */
    public Disposable check(WxCheckRequest request) {
        loading.set(true);
        return SessionApi.check(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);

                    EventBus.getDefault().post(new CheckBackEvent(result));
                }, throwable -> {
                    loading.set(false);

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }

    public Disposable wxOauth(OauthRequest oauthRequest) {
        loading.set(true);

        return SessionApi.wxOauth(oauthRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);

                    SessionApi.rememberSession(result);
                    // The session is stored first, then the flag and the FeedbackEvent follow, so
                    // listeners of either find the new session already saved.
                    feedbackSent.set(true);
                    EventBus.getDefault().post(new FeedbackEvent());
                }, throwable -> {
                    loading.set(false);
                    feedbackSent.set(false);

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
