/*
 * Backs one blacklist row: a click asks the friend API to take this user off the blacklist. The
 * request runs on an IO thread and its outcome is handled on the main thread. The removing flag is
 * raised before the request and lowered on both success and failure. Success also posts a
 * FeedbackEvent on the default EventBus, and failure pushes the throwable's message into
 * errorMessages.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.view.View;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.event.FeedbackEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class BlacklistItemViewModel {
    public PublishSubject<String> errorMessages = PublishSubject.create();
    public final ObservableBoolean removing = new ObservableBoolean(false);
    public boolean enabled = true;
    public BlackFriendVO blackFriend;


    public BlacklistItemViewModel(BlackFriendVO blackFriend) {
        super();
        this.blackFriend = blackFriend;
    }


    /**
     * Constant view type 1, the same value every row of this class reports.
     */
    public int getType() {
        return 1;
    }


    public void jiechu(View v) {
        removeblacklist(blackFriend.getUserId());
    }


    /**
     * Returns the subscription so a caller can cancel the request; the click handler does not keep
     * it.
     */
    public Disposable removeblacklist(int userId) {
        removing.set(true);
        return FriendApi.removeblacklist(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    EventBus.getDefault().post(new FeedbackEvent());
                    removing.set(false);
                }, errorHandler());
    }

    @NonNull
    private Consumer<Throwable> errorHandler() {
        return throwable -> {
            removing.set(false);
            // All three branches push the same message, so subscribers see ApiError, NetError and
            // any other throwable alike.
            if (throwable instanceof ApiError) {
                errorMessages.onNext(throwable.getMessage());
            } else if (throwable instanceof NetError) {
                errorMessages.onNext(throwable.getMessage());
            } else {
                errorMessages.onNext(throwable.getMessage());
            }
        };
    }

}
