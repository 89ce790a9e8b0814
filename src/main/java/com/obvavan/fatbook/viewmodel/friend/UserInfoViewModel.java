/*
 * Edits the signed-in user's profile. getDetail reloads the user, alias sends an alias name for an
 * id through BookApi.alias, and saveMobile and the save* methods write fields into the inherited
 * detailRequest before sending it. Successful user responses replace both SessionApi.currentUser
 * and userInfo, while the error handlers here hide loading and post the throwable's message to
 * messageSubject. The static handle* methods take the owner as an explicit argument instead of
 * using this.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookAlias;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.event.ModifyAliasEvent;
import com.obvavan.fatbook.event.PersonUpdateSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoViewModel extends PersonEditViewModel {
  public boolean loaded = true;
  /**
   * Taken from the session when the view model is created; getDetail calls getId on it, so a
   * signed-in user is required.
   */
  public UserVO userInfo = SessionApi.currentUser;

  public Disposable getDetail() throws Exception {
    // Loading is shown before the request, and both the success and the error callback hide it.
    loadingSubject.onNext(true);
    return UserApi.getDetail(userInfo.getId())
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

  /**
   * Receives getDetail's result and updates the session before posting PersonUpdateSuccessEvent,
   * so subscribers see the new user.
   */
  void onSaveDetail(UserVO user) {
    loadingSubject.onNext(false);
    SessionApi.currentUser = user;
    this.userInfo = user;
    EventBus.getDefault().post(new PersonUpdateSuccessEvent());
  }

  public Disposable alias(Integer id, String alias) {
    loadingSubject.onNext(true);
    // Only the alias name goes into the request body; the target is chosen by id.
    BookAlias ba = new BookAlias();
    ba.setAliasName(alias);
    return BookApi.alias(id, ba)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BooleanErrorConsumer.lambdaFactory$(this), throwable -> handleAliasError(this, throwable));
  }

  static void handleAliasResult(UserInfoViewModel owner, Boolean result) throws Exception {
    // Hides loading, then on true posts a success message and a ModifyAliasEvent; on false it
    // posts only a failure message.
    owner.loadingSubject.onNext(false);
    if (result) {
      owner.messageSubject.onNext("添加备注名成功");
      EventBus.getDefault().post(new ModifyAliasEvent());
    } else {
      owner.messageSubject.onNext("添加备注名失败");
    }
  }

  static void handleAliasError(UserInfoViewModel owner, Throwable throwable) throws Exception {
    // Every kind of throwable gets the same handling: loading is hidden and its message is shown.
    owner.loadingSubject.onNext(false);
    if (throwable instanceof ApiError) {
      owner.messageSubject.onNext(throwable.getMessage());
    } else if (throwable instanceof NetError) {
      owner.messageSubject.onNext(throwable.getMessage());
    } else {
      owner.messageSubject.onNext(throwable.getMessage());
    }
  }


  public Disposable saveMobile(String mobile) throws Exception {
    UserUpdateRequest request = detailRequest;
    // The mobile number is written into the shared detailRequest, and that whole request is sent
    // to UserApi.saveMobile.
    request.setMobile(mobile);
    return UserApi.saveMobile(request)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(UserVOConsumer.lambdaFactory$(this), ThrowableConsumer.lambdaFactory$(this));
  }

  static void handleMobileSaved(UserInfoViewModel owner, UserVO user) throws Exception {
    // Updates the session user and userInfo but, unlike onSaveDetail, posts no event.
    owner.loadingSubject.onNext(false);
    SessionApi.currentUser = user;
    owner.userInfo = user;
  }

  static void handleMobileError(UserInfoViewModel owner, Throwable throwable) throws Exception {
    owner.loadingSubject.onNext(false);
    if (throwable instanceof ApiError) {
      owner.messageSubject.onNext(throwable.getMessage());
    } else if (throwable instanceof NetError) {
      owner.messageSubject.onNext(throwable.getMessage());
    } else {
      owner.messageSubject.onNext(throwable.getMessage());
    }
  }


  public Disposable saveName(String name) throws Exception {
    // Like the other save* methods, this sets one field on detailRequest and sends it through the
    // inherited save(); values set earlier on detailRequest are not cleared here.
    UserUpdateRequest request = detailRequest;
    request.setName(name);
    return save();
  }

  public Disposable saveGender(int gender) throws Exception {
    UserUpdateRequest request = detailRequest;
    request.setGender(gender);
    return save();
  }

  public Disposable saveIcon(int iconId) throws Exception {
    UserUpdateRequest request = detailRequest;
    request.setIconId(iconId);
    return save();
  }

  public Disposable saveBirthdate(String date) throws Exception {
    UserUpdateRequest request = detailRequest;
    request.setBirthdate(date);
    return save();
  }

  public Disposable savePassword(String password, String oldPassword) throws Exception {
    UserUpdateRequest request = detailRequest;
    // Both the new and the old password travel in the same request.
    request.setPasswd(password);
    request.setOldPassword(oldPassword);
    return save();
  }

  public Disposable saveReading(String reading) throws Exception {
    UserUpdateRequest request = detailRequest;
    request.setReading(reading);
    return save();
  }

  public Disposable saveWantRead(String want) throws Exception {
    UserUpdateRequest request = detailRequest;
    request.setWantRead(want);
    return save();
  }
}
