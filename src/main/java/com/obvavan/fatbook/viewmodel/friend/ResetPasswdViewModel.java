/*
 * Resets a password with the fields set on request and keeps resetting true while the call runs.
 * On success it posts a ResetPasswdEvent with the returned value; on failure it shows the error
 * message.
 */
package com.obvavan.fatbook.viewmodel.friend;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.member.PasswdResetRequest;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.ResetPasswdEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ResetPasswdViewModel extends RxViewModel {
    public static final String TAG = ResetPasswdViewModel.class.getSimpleName();

    /**
     * True from the start of resetPasswd until success or failure. Each call sets it again, so
     * nothing here blocks a second call while one is running.
     */
    public final ObservableBoolean resetting = new ObservableBoolean(false);

    public final PasswdResetRequest request = new PasswdResetRequest();

    public Disposable resetPasswd() throws Exception {
        resetting.set(true);
        return UserApi.resetPasswd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userVO -> {
                    resetting.set(false);
                    EventBus.getDefault().post(new ResetPasswdEvent(userVO));
                }, throwable -> {
                    resetting.set(false);
                    messageSubject.onNext(throwable.getMessage());
                });
    }
}
