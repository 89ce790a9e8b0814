/*
 * Sends the user's feedback through UserApi.saveFeedback and reports the outcome to the UI. The
 * view fills feedbackRequest and calls feedback(). loading is true while the request is in flight.
 * Success posts a FeedbackEvent on the EventBus, and failure pushes the error's message to the
 * inherited messageSubject.
 */
package com.obvavan.fatbook.viewmodel.account;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.FeedbackRequest;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.FeedbackEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackViewModel extends RxViewModel {

    public final ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Filled in by the view before feedback() is called; the same instance is sent on every call.
     */
    public final FeedbackRequest feedbackRequest = new FeedbackRequest();

    public Disposable feedback() throws Exception {
        loading.set(true);

        // The request runs on an IO thread and both callbacks run on the main thread, where
        // loading is updated and the event is posted.
        return UserApi.saveFeedback(feedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading.set(false);
                    EventBus.getDefault().post(new FeedbackEvent());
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
}
