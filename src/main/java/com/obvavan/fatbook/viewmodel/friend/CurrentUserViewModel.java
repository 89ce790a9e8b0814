/*
 * Exposes the signed-in user's profile image url to data binding, read from
 * SessionApi.currentUser; with no user the url stays empty.
 */
package com.obvavan.fatbook.viewmodel.friend;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.util.LogUtil;

public class CurrentUserViewModel extends BaseObservable {
  public ObservableField<String> profileImageUrl = new ObservableField<>("");
  public ObservableField<Boolean> enabled = new ObservableField<>(true);

  public CurrentUserViewModel() {
    init();
  }

  /**
   * Can be called again to refresh; when no user is signed in, the previous url is kept.
   */
  public void init() {
    if (SessionApi.currentUser != null) {
      profileImageUrl.set(SessionApi.currentUser.getProfileImageUrl());
    }
    LogUtil.d("CurrentUserViewModel", profileImageUrl.get());
  }

  public String getProfileImageUrl() {
    return profileImageUrl.get();
  }

  public void setProfileImageUrl(String image) {
    // Re-reads the url from the session, or clears it when no one is signed in, before notifying
    // binding.
    if (SessionApi.currentUser == null) {
      profileImageUrl.set("");
    } else {
      profileImageUrl.set(SessionApi.currentUser.getProfileImageUrl());
    }
    // data-binding id of the profile image property
    notifyPropertyChanged(36);
  }

  public boolean ready = true;
}
