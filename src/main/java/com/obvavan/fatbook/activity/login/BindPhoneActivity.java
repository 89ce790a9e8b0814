/*
 * Lets a user who came back from WeChat login without a session bind a phone number and then
 * finish that login. The "state" and "code" extras from LoginActivity.checkBack are copied into an
 * OauthRequest together with the phone number, the typed SMS code and the SMS token, and that
 * request is sent through SignInViewModel.wxOauth. A Timer started in onCreate posts a tick each
 * second to a main-thread Handler, which runs the resend countdown on the send-code button. The
 * later LoginEvent closes every activity and opens MainActivity, and onDestroy stops the timer and
 * leaves EventBus.
 */
package com.obvavan.fatbook.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.member.OauthRequest;
import com.obvavan.fatbook.base.AppManager;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.ActivityBindPhoneBinding;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneActivity extends BaseActivity {

    public ActivityBindPhoneBinding binding;
    private SmsVerifyViewModel smsCodeVM;
    private SignInViewModel wxViewModel;
    protected TitleBarViewModel titleBarVM = new TitleBarViewModel();

    /**
     * Read once from the intent in onCreate and copied into the request on each save, so a save
     * always reuses the same WeChat state and code.
     */
    private String loginState;
    private String loginCode;
    private OauthRequest loginRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_phone);
        loginState = getIntent().getStringExtra("state");
        loginCode = getIntent().getStringExtra("code");
        // The timer ticks from creation on, with no delay and a one-second period, even when no
        // countdown is running; the handler drops ticks while countingDown is false.
        timer.schedule(countdownTask, 0, 1000);
        initViews();
    }

    private void initViews() {
        loginRequest = new OauthRequest();
        binding.setTitleBarViewModel(titleBarVM);
        titleBarVM.setTitle("绑定手机号");
        titleBarVM.setTitleRight("保存");
        titleBarVM.setBack(true);
        wxViewModel = new SignInViewModel();
        smsCodeVM = new SmsVerifyViewModel("signin");
        binding.setSmsCodeVM(smsCodeVM);
        bindToast(smsCodeVM.messageSubject);
        bindToast(wxViewModel.messageSubject);
        binding.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.phoneInput.getText().toString();
                if (ValueUtils.isEmpty(mobile)) {
                    showToastMessage("请输入手机号码");
                } else if (!MobileValidator.validMobile(mobile)) {
                    showToastMessage("请输入合法的手机号码");
                } else {
                    // The countdown starts as soon as the fetch is subscribed, without waiting for
                    // the SMS request to succeed; sub keeps the Disposable.
                    Disposable disposable = smsCodeVM.fetch(mobile);
                    sub(disposable);
                    startCountdown();
                }
            }
        });
        // The title bar's right-hand save button checks the phone number and the SMS code in turn,
        // moving focus to the first field that fails.
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.phoneInput.getText().toString();
                if (ValueUtils.isEmpty(mobile)) {
                    showToastMessage("请输入手机号码");
                    binding.phoneInput.requestFocus();
                } else if (!MobileValidator.validMobile(mobile)) {
                    showToastMessage("请输入合法的手机号码");
                    binding.phoneInput.requestFocus();
                } else {
                    String smsCode = binding.smsCodeInput.getText().toString();
                    if (ValueUtils.isEmpty(smsCode)) {
                        showToastMessage("请输入验证码");
                        binding.smsCodeInput.requestFocus();
                    } else {
                        loginRequest.setMobile(mobile);
                        loginRequest.setSmsCode(smsCode);
                        loginRequest.setState(loginState);
                        loginRequest.setCode(loginCode);
                        // verify throws on a rejected code, and its message goes to
                        // messageSubject, which initViews wired to bindToast; the return stops the
                        // save before the token is read.
                        try {
                            smsCodeVM.verify(smsCode);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage(), e);
                            smsCodeVM.messageSubject.onNext(e.getMessage());
                            return;
                        }
                        // The SMS token is read from the verify response's msg only after verify
                        // has passed.
                        loginRequest.setSmsToken(smsCodeVM.getSmsCodeRespVO().getMsg());
                        try {
                            // Failures here are only logged, and success is not handled here: the
                            // login result comes back through onLoginEvent.
                            Disposable disposable = wxViewModel.wxOauth(loginRequest);
                            sub(disposable);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes every activity tracked by AppManager, this one and LoginActivity included, and then
     * starts MainActivity so that it is the screen left open.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent aEvent) {
        LogUtil.e("BindPhoneActivity", aEvent.toString());
        AppManager.getInstance().finishAllActivity();
        android.content.Intent it = new android.content.Intent();
        it.setClass(BindPhoneActivity.this, MainActivity.class);
        startActivity(it);
    }

    /**
     * Sets the counter and shows it at once, one below the maximum: with a maximum of 60 the
     * button shows 59, each tick lowers it by one, and on the 59th tick resetCodeHint turns the
     * button back on.
     */
    private void startCountdown() {
        remainingSeconds = maxCountdown;
        binding.sendCodeButton.setClickable(false);
        remainingSeconds--;
        updateCountdownText();
        countingDown = true;
        binding.smsCodeInput.requestFocus();
    }

    /**
     * Stops the countdown, since the handler then skips ticks, and restores the button text and
     * its click.
     */
    public void resetCodeHint() {
        countingDown = false;
        binding.sendCodeButton.setText(formatString(R.string.register_validate_code_btn_recover));
        binding.sendCodeButton.setClickable(true);
    }

    private void updateCountdownText() {
        binding.sendCodeButton.setText(formatString(R.string.register_validate_code_hint, remainingSeconds));
    }

    private Timer timer = new Timer();
    private CountdownTask countdownTask = new CountdownTask();

    /**
     * run executes on the Timer's own thread, so it only posts message 289, and the views are
     * changed in the handler on the main thread.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(289);
        }
    }

    /**
     * These fields are set when the activity is built, before onCreate, so the first tick always
     * finds them ready.
     */
    private int maxCountdown = ServerConfig.timeoutSeconds;
    private int remainingSeconds = maxCountdown;
    private boolean countingDown = false;

    // Ticks once per second from the timer while a code countdown is running
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The remainingSeconds >= 0 guard keeps the counter from going below zero if a tick
            // arrives after it has already reached zero.
            if (msg.what == 289 && countingDown) {
                if (remainingSeconds >= 0) {
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        resetCodeHint();
                    } else {
                        updateCountdownText();
                    }
                }
            }
        }
    };

    /**
     * Cancelling a Timer ends its thread for good, so it cannot be scheduled again; this is meant
     * to run only from onDestroy.
     */
    public void cancelTime() {
        timer.cancel();
        countdownTask.cancel();
    }

    @Override
    protected void onDestroy() {
        cancelTime();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
