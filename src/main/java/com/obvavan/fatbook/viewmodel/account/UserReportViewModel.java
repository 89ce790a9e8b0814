/*
 * Sends a user report through UserApi.saveUserReport and tells the UI how it went. The view fills
 * reportRequest and calls feedback(). loading is true while the request is in flight. Success
 * posts a FeedbackEvent on the EventBus, and failure pushes the error's message to the inherited
 * messageSubject.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserReportRequest;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.FeedbackEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserReportViewModel extends RxViewModel {

    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final UserReportRequest reportRequest = new UserReportRequest();

    /**
     * Success posts a FeedbackEvent built with no arguments, the same event that FeedbackViewModel
     * and SignInViewModel.wxOauth post.
     */
    public Disposable feedback() throws Exception {
        loading.set(true);

        return UserApi.saveUserReport(reportRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    EventBus.getDefault().post(new FeedbackEvent());
                }, throwable -> {
                    loading.set(false);
                    // ApiError, NetError and any other throwable are handled alike.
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
