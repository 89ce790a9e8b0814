/*
 * Resets a password with an SMS code. The code button validates the number, fetches a code through
 * smsCodeVM and starts a countdown; the reset button checks number, code and both passwords, fills
 * resetVM.request, verifies the code and starts resetVM.resetPasswd. The screen does not close
 * after the request but leaves for MainActivity when a ResetPasswdEvent arrives on EventBus. A
 * one-second Timer from onCreate posts 0x121 to tickHandler, which drives the countdown through
 * remainingSeconds and codeSent until onDestroy cancels it and unregisters.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.SettingResetPasswdBinding;
import com.obvavan.fatbook.event.ResetPasswdEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.ResetPasswdViewModel;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 重置密码
 */
public class SettingResetPasswdActivity extends BaseActivity implements View.OnClickListener {
    private SmsVerifyViewModel smsCodeVM;
    private SettingResetPasswdBinding binding;
    private ResetPasswdViewModel resetVM;
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule again, so each instance runs one
     * timer.
     */
    private Timer timer = new Timer();
    private CountdownTask tickTask = new CountdownTask();
    private int codeDuration = ServerConfig.timeoutSeconds;
    private int remainingSeconds = codeDuration;
    /**
     * Gate for the countdown; ticks do nothing while it is false.
     */
    private boolean codeSent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_setting_reset_passwd);
        // Ticks start at once and run for the activity's life, ignored until a code is requested.
        timer.schedule(tickTask, 0, 1000);
        initViews();
    }

    private void initViews() {
        smsCodeVM = new SmsVerifyViewModel("passet");
        binding.setSmsCodeVM(smsCodeVM);
        resetVM =new ResetPasswdViewModel();
        // viewModel is inherited from BaseActivity.
        viewModel = new ToolbarViewModel(this,"重置密码");
        binding.setTitleBarViewModel(viewModel);
        bindToast(smsCodeVM.messageSubject);
        bindToast(resetVM.messageSubject);
        bindLoading(resetVM.loadingSubject);

        binding.validateCodeBtn.setOnClickListener(this);
        binding.resetPasswdBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by identity.
        if(view.equals(binding.validateCodeBtn)){
            // 获取短信验证码
            String mobile = binding.mobileInput.getText().toString();
            if(ValueUtils.isEmpty(mobile)){
                showToastMessage("请输入手机号码");
            }else if(!MobileValidator.validMobile(mobile)){
                showToastMessage("请输入合法的手机号码");
            }else {    //在这儿发送验证码请求
                Disposable disposable = smsCodeVM.fetch(mobile);
                sub(disposable);
                // The countdown begins right after the fetch is subscribed, not when the code
                // arrives.
                startCountdown();
            }
        }else if(view.equals(binding.resetPasswdBtn)){
            String mobile = binding.mobileInput.getText().toString();
            if (ValueUtils.isEmpty(mobile)) {
                showToastMessage("请输入手机号码");
                binding.mobileInput.requestFocus();
            } else if (!MobileValidator.validMobile(mobile)) {
                showToastMessage("请输入合法的手机号码");
                binding.mobileInput.requestFocus();
            } else {
                String validateCode = binding.validateCodeInput.getText().toString();
                if (ValueUtils.isEmpty(validateCode)) {
                    showToastMessage("请输入验证码");
                    binding.validateCodeInput.requestFocus();
                } else {
                    String passwd = binding.passwdInput.getText().toString();
                    // A password of only spaces is rejected here, before trimming.
                    if (ValueUtils.isEmpty(passwd) || ValueUtils.isEmpty(passwd.trim())) {
                        showToastMessage("请输入密码");
                        binding.passwdInput.requestFocus();
                    } else {
                        passwd = passwd.trim();
                        // Only the trimmed length is tested: "  abc12 " trims to "abc12", five
                        // characters, and is refused.
                        if (passwd.length() < 6) {
                            showToastMessage("密码至少6位，且是数字、字母组合");
                            binding.passwdInput.requestFocus();
                        } else {
                            // The confirmation is trimmed too, so "abc123 " matches "abc123".
                            String passwd2 = binding.passwd2Input.getText().toString().trim();
                            if (ValueUtils.isEmpty(passwd2)) {
                                showToastMessage("请输入确认密码");
                                binding.passwd2Input.requestFocus();
                            } else if (!passwd2.equals(passwd)) {
                                showToastMessage("密码不一致");
                                // On a mismatch, focus goes to the first password field.
                                binding.passwdInput.requestFocus();
                            } else {
                                // The request is filled before verification. passwd2 is stored
                                // trimmed, like passwd.
                                resetVM.request.setMobile(mobile);
                                resetVM.request.setPasswd(passwd);
                                resetVM.request.setPasswd2(passwd2);
                                resetVM.request.setSmsCode(validateCode);
                                try {
                                    // A failing verify throws; its message goes to
                                    // smsCodeVM.messageSubject, bound to bindToast in initViews,
                                    // and the return stops the reset from being sent.
                                    smsCodeVM.verify(validateCode);
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage(), e);
                                    smsCodeVM.messageSubject.onNext(e.getMessage());
                                    return;
                                }
                                // Reached only after verify returned normally; the token is the
                                // msg of the SMS response that smsCodeVM holds.
                                resetVM.request.setSmsToken(smsCodeVM.getSmsCodeRespVO().getMsg());
                                try {
                                    // Any exception from starting the request is reported through
                                    // the SMS message stream; the screen stays open until
                                    // ResetPasswdEvent arrives.
                                    Disposable disposable = resetVM.resetPasswd();
                                    sub(disposable);
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage(), e);
                                    smsCodeVM.messageSubject.onNext(e.getMessage());
                                }
                            }
                        }
                    }
                }
            }

        }

    }
    // 收到重置密码事件后跳入主页
    @Subscribe
    public void onResetPasswdEvent(ResetPasswdEvent resetPasswdEvent) {
        // finish() then closes this screen after MainActivity is opened.
        gotoPage(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread first, then drops the EventBus registration made in onCreate.
        cancelTime();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Worked case: with codeDuration 60 the button becomes unclickable and shows 59 at once; later
     * ticks show 58 down to 1.
     */
    private void startCountdown(){
        remainingSeconds = codeDuration;
        binding.validateCodeBtn.setClickable(false);
        remainingSeconds--;
        showCountdown();
        // codeSent is set last, so ticks arriving before this call were ignored.
        codeSent = true;
        binding.validateCodeInput.requestFocus();
    }
    /**
     * Runs on the Timer thread and only posts 0x121, leaving all view work to tickHandler.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            tickHandler.sendEmptyMessage(0x121);
        }
    }
    /**
     * 当倒计时结束后，恢复验证码按钮
     */
    public void resetCodeHint() {
        codeSent = false;
        binding.validateCodeBtn.setText(formatString(R.string.register_validate_code_btn_recover));
        binding.validateCodeBtn.setClickable(true);
    }
    /**
     * 以倒计时的方式显示已发送验证码的标题
     */
    private void showCountdown() {
        binding.validateCodeBtn.setText(formatString(R.string.register_validate_code_hint, remainingSeconds));
    }
    /**
     * Called from onDestroy; cancels both the timer and its task.
     */
    public void cancelTime() {
        timer.cancel();
        tickTask.cancel();
    }
    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity; it
     * handles only what 0x121.
     */
    final Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x121:
                    // From remainingSeconds 1, a tick makes it 0 and calls resetCodeHint, which
                    // clears codeSent so later ticks are ignored and the count never goes
                    // negative.
                    if (codeSent && remainingSeconds >= 0) {
                        remainingSeconds--;
                        if (remainingSeconds <= 0) resetCodeHint();
                        else showCountdown();
                    }
                    break;
            }
        }
    };
}
