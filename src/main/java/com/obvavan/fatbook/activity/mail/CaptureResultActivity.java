/*
 * Shows the user found by a scanned QR code and lets the viewer add that user as a friend. The
 * scanned text is read as an integer user id and sent to contactViewModel.getDetail. The reply
 * arrives as a SaoResultEvent, which fills the observable fields the layout binds to. Tapping the
 * description sends addFriend; an AddFriendEvent marks the user as added, and onDestroy then
 * refreshes MailListFragment.instance. Tapping the image opens BookMyActivity for that user.
 */
package com.obvavan.fatbook.activity.mail;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityCaptureResultBinding;
import com.obvavan.fatbook.event.AddFriendEvent;
import com.obvavan.fatbook.event.SaoResultEvent;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.contact.ContactViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaptureResultActivity extends BaseActivity {

  public ContactViewModel contactViewModel;
  public ActivityCaptureResultBinding binding;
  private String userId;
  public UserVO user;
  public boolean showAddButton = true;
  /**
   * These observable fields are read by the layout through setCaptureResultActivity, so setting
   * them updates the views.
   */
  public ObservableField<String> addButtonText = new ObservableField<>("加好友");
  public final ObservableBoolean hasFriend = new ObservableBoolean(false);
  public ObservableField<String> avatarUrl = new ObservableField<>("");
  public ObservableField<String> displayName = new ObservableField<>("");
  public boolean friendAdded = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_capture_result);
    // Null if the extra is missing; parseInt(null) then throws NumberFormatException, which the
    // catch below absorbs.
    userId = getIntent().getStringExtra("extra_string");
    initViews();
  }

  private void initViews() {
    contactViewModel = new ContactViewModel(this);
    viewModel = new ToolbarViewModel(this, "扫描结果");
    viewModel.setBack(true);
    binding.setTitleBarViewModel(viewModel);
    binding.setContactViewModel(contactViewModel);
    binding.setCaptureResultActivity(this);
    bindToast(contactViewModel.messageSubject);
    bindLoading(contactViewModel.loadingSubject);
    // Scanned text that is not a number, for example "hello", makes parseInt throw; no request is
    // sent, and the fields keep their defaults.
    try {
      Disposable disposable = contactViewModel.getDetail(Integer.parseInt(userId));
      sub(disposable);
    } catch (Exception e) {
      e.printStackTrace();
    }

    binding.descriptionView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Adding is skipped once the user is already a friend, or before the detail event has
            // set user.
            if (!hasFriend.get() && user != null) {
              Disposable disposable = contactViewModel.addFriend(user.getId());
              sub(disposable);
            }
          }
        });

    binding.imageView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Taps before the detail event has arrived are ignored.
            if (user == null) {
              return;
            }
            UserVO user1 = new UserVO();
            user1.setName(user.getName());
            user1.setTotalHit(user.getTotalHit());
            user1.setProfileImageUrl(user.getProfileImageUrl());
            user1.setGender(user.getGender());
            user1.setId(user.getId());
            user1.setDisplayName(user.getDisplayName());
            user1.setReading(user.getReading());
            user1.setWantRead(user.getWantRead());
            // The received user object itself is what gets passed on.
            BookMyActivity.goWith(CaptureResultActivity.this, user);
          }
        });
  }

  @Subscribe
  public void onResult(SaoResultEvent event) {
    // The event's user is expected to be non-null; each of the next lines dereferences it.
    user = event.getUserVO();
    avatarUrl.set(user.getProfileImageUrl());
    displayName.set(user.getDisplayName());
    // The button text and hasFriend always change together, so the label matches the click guard.
    if (!user.getHasFriend()) {
      addButtonText.set("加好友");
      hasFriend.set(false);
    } else {
      addButtonText.set("已添加");
      hasFriend.set(true);
    }
  }

  @Subscribe
  public void addResult(AddFriendEvent event) {
    addButtonText.set("已添加");
    hasFriend.set(true);
    friendAdded = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    // Only refresh is called here, not friendNum, and only after a successful add.
    if (MailListFragment.instance != null && friendAdded) {
      MailListFragment.instance.refresh();
    }
  }
}
