/*
 * Sends the user's last name, first name and ID number through UserApi.saveDetail. On success it
 * replaces SessionApi.currentUser and userInfo with the returned user and posts
 * CertificationSuccessEvent, and on failure it hides loading and shows the throwable's message.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.event.CertificationSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CertificationViewModel extends PersonEditViewModel {
  public int defaultAvatar = R.mipmap.user5_128;
  /**
   * Captured from the session when the view model is created; after that, only onSaveDetail
   * updates it.
   */
  public UserVO userInfo = SessionApi.currentUser;

  public Disposable verify(String lastName, String firstName, String id) throws Exception {
    // The names and ID number are written into the inherited detailRequest itself, not into a new
    // request.
    UserUpdateRequest request = detailRequest;
    request.setLastName(lastName);
    request.setFirstName(firstName);
    request.setIdNo(id);
    return UserApi.saveDetail(request)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onSaveDetail, throwable -> {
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

  void onSaveDetail(UserVO user) {
    // The session is updated before the event is posted, so subscribers that read
    // SessionApi.currentUser see the new user.
    loadingSubject.onNext(false);
    SessionApi.currentUser = user;
    this.userInfo = user;
    EventBus.getDefault().post(new CertificationSuccessEvent());
  }
}
