/*
 * Abstract base for profile editing. A subclass fills detailRequest and calls save, which sends it
 * with UserApi.saveDetail, stores the returned user as SessionApi.currentUser and posts
 * PersonUpdateSuccessEvent. Failures stop loading and show the error message.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.PersonUpdateSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人信息编辑
 */
public abstract class PersonEditViewModel extends RxViewModel {

    /**
     * The field is final, so the same request object is reused and sent as it stands on every
     * save.
     */
    public final UserUpdateRequest detailRequest = new UserUpdateRequest();

    public boolean editable = true;


    /**
     * 提交保存
     */
    protected Disposable save() throws Exception {
        loadingSubject.onNext(true);
        return UserApi.saveDetail(detailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UserVO userVO) -> {
                    loadingSubject.onNext(false);
                    // The session user is replaced with the server's copy, so code that reads
                    // SessionApi.currentUser afterwards sees the saved profile.
                    SessionApi.currentUser=userVO;
                    EventBus.getDefault().post(new PersonUpdateSuccessEvent());
                }, throwable -> {
                    loadingSubject.onNext(false);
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
