/*
 * Builds the settings screen: it shows the app version, opens the agreement and about pages in a
 * web view, links to password reset, and offers sign-out while a session is signed in. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy. While it
 * is registered, a LogoutEvent closes the screen and hides the mail list's recycler if that
 * fragment exists. Sign-out runs through SignOutViewModel, whose messages appear as toasts and
 * whose subscription is passed to sub.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.ActivitySettingBinding;
import com.obvavan.fatbook.event.LogoutEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.account.SignOutViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {
    private static final String logTag = SettingActivity.class.getSimpleName();

    private ActivitySettingBinding binding;

    private SignOutViewModel signOutViewModel = new SignOutViewModel();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so this check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        initView();
    }

    private void initView() {
        viewModel = new ToolbarViewModel(this, "设置");
        binding.setTitleBarViewModel(viewModel);
        // 显示
        if (ApiSession.instance.isSignin()) {
            binding.signOutButton.setVisibility(View.VISIBLE);
        }
        binding.versionText.setText(ApiSession.instance.getAppVersion());

        //Toasts
        bindToast(signOutViewModel.messageSubject);

        binding.agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gotoWebViewPage("用户协议", ServerConfig.apiHost + "/book/app.html?", "service");
            }
        });
        binding.aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gotoWebViewPage("关于我们", ServerConfig.apiHost + "/book/app.html?", "aboutus");
            }
        });

        binding.signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The sign-out request starts here, and its Disposable goes to sub, the same path
                // every request on these screens takes.
                Disposable disposable = signOutViewModel.signOut();
                sub(disposable);
            }
        });

        binding.resetPwLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gotoPage(SettingResetPasswdActivity.class);
            }
        });
    }

    @Subscribe public void onLogoutEvent(LogoutEvent event) {
        LogUtil.e(logTag, event.toString());
        finish();
        // MailListFragment.instance is a static field that can be null, so it is checked before
        // its list is hidden.
        if (MailListFragment.instance != null) {
            MailListFragment.instance.setRecycler(View.GONE);
        }
    }
    @Override protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
