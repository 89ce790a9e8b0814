/*
 * Shows the "me" tab: a toolbar, the current user's details from CurrentUserViewModel, and buttons
 * that each open another activity through gotoPage. onClick runs every tap through the same
 * session checks first. Without a current user, any button leads to the login screen, and only the
 * settings button works for a user who is not signed in. Sign-in emissions, LoginEvent and
 * LogoutEvent each pass null to setProfileImageUrl on the view model. The fragment registers
 * itself with the default EventBus when its view is created.
 */
package com.obvavan.fatbook.activity.me;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.FeedbackActivity;
import com.obvavan.fatbook.activity.book.BookAddActivity;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.setting.SettingActivity;
import com.obvavan.fatbook.activity.setting.SettingPersonalActivity;
import com.obvavan.fatbook.activity.setting.SettingPersonalCertificationActivity;
import com.obvavan.fatbook.activity.yajin.DepositActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseFragment;
import com.obvavan.fatbook.databinding.FragmentMeBinding;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.event.LogoutEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.CurrentUserViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

/**
 * 功能 : 我
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG = MeFragment.class.getSimpleName();

    /**
     * Generated binding for fragment_me. onClick compares the tapped view against its fields with
     * equals, so a new button needs both a listener in initViews and a branch in onClick.
     */
    private FragmentMeBinding binding;

    private CurrentUserViewModel currentUserViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run again for the same fragment instance,
        // and EventBus throws if an object that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_me,container,false);

        viewModel = new ToolbarViewModel(getActivity(),"我");
        binding.setTitleBarViewModel(viewModel);

        currentUserViewModel = new CurrentUserViewModel();
        currentUserViewModel.init();
        binding.setCurrentVM(currentUserViewModel);

        initViews();
        return binding.getRoot();
    }

    private void initViews() {

        binding.personalBtn.setOnClickListener(this);
        binding.verificationBtn.setOnClickListener(this);
        binding.publishBtn.setOnClickListener(this);
        binding.mybookBtn.setOnClickListener(this);
        binding.inviteBtn.setOnClickListener(this);
        binding.feedbackBtn.setOnClickListener(this);
        binding.settingButton.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.avatarImage.setOnLongClickListener(this);
        binding.yaBtn.setOnClickListener(this);

        // The Boolean is not read: every emission, true or false, clears the profile image URL in
        // the same way onLogin and onLogoutEvent do.
        bindWithConsumer(ApiSession.instance.signinSubject, new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean completed) throws Exception {
                currentUserViewModel.setProfileImageUrl(null);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // The order of checks matters. A missing current user sends every button, settings
        // included, to login. Settings is tested before isSignin, so it opens for a known user who
        // is not signed in. Every later branch needs both checks to pass, and a view with no
        // branch does nothing.
        if (SessionApi.currentUser == null) {
            gotoPage(LoginActivity.class);
        } else if (view.equals(binding.settingButton)) {
            gotoPage(SettingActivity.class);
        } else if (!ApiSession.instance.isSignin()){
            gotoPage(LoginActivity.class);
        } else if (view.equals(binding.avatarImage)) {
            gotoPage(SettingPersonalActivity.class);
        } else if (view.equals(binding.publishBtn)) {//发布书籍
            gotoPage(BookAddActivity.class);
        } else if (view.equals(binding.personalBtn)) {//个人信息
            gotoPage(SettingPersonalActivity.class);
        } else if (view.equals(binding.verificationBtn)) {//我的认证
            gotoPage(SettingPersonalCertificationActivity.class);
        } else if (view.equals(binding.feedbackBtn)) {//问题反馈
            gotoPage(FeedbackActivity.class);
        } else if (view.equals(binding.mybookBtn)) {//我的书
            // The user is stored in the shared ComposeState before the activity starts, because
            // each list fragment in MyPushBookActivity reads it back from ComposeState.current
            // when it builds its view model.
            ComposeState.current.setUserVO(SessionApi.currentUser);
            gotoPage(MyPushBookActivity.class);
        } else if (view.equals(binding.yaBtn)) {//我的押金
            gotoPage(DepositActivity.class);
        }
    }

    /**
     * A long press on the avatar skips the session checks that onClick applies, so settings open
     * even with no current user.
     */
    @Override
    public boolean onLongClick(final View view) {
        if (view.equals(binding.avatarImage)) {
            gotoPage(SettingActivity.class);
            // Consuming the long press stops the lift from also delivering a click to onClick.
            return true;
        }
        // Returning false leaves the long press unconsumed, so lifting the finger also delivers
        // a click to onClick.
        return false;
    }

    @Subscribe
    @Override
    public void onLogin(final LoginEvent event) {
        currentUserViewModel.setProfileImageUrl(null);
    }

    @Subscribe
    public void onLogoutEvent(final LogoutEvent event) {
        currentUserViewModel.setProfileImageUrl(null);
    }

    /**
     * Starts the target by explicit class with an intent that carries no extras, so any data the
     * target needs has to travel through shared state such as ComposeState.
     */
    public void gotoPage(final Class<?> clazz) {
        Intent i = new Intent();
        i.setClass(getContext(), clazz);
        startActivity(i);
    }
}
