/*
 * Lets the user replace their mobile number after confirming it by SMS code. The code button
 * validates the number, starts a fetch through smsCodeVM and locks itself for a countdown. The
 * title bar's right action validates number and code, verifies the code, starts editVM.saveMobile
 * and closes the screen. A Timer started in onCreate posts message 0x121 to tickHandler every
 * second, and remainingSeconds and codeSent are shared by startCountdown, tickHandler and
 * resetCodeHint.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.ButtonEnableWatcher;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.SettingPersonalMobileEditBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SettingPersonalMobileEditActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingPersonalMobileEditActivity.class.getSimpleName();
    protected SettingPersonalMobileEditBinding binding;
    protected TitleBarViewModel titleBarVM = new TitleBarViewModel();
    private UserInfoViewModel editVM = new UserInfoViewModel();
    protected SmsVerifyViewModel smsCodeVM;
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule again, so each activity instance
     * runs exactly one timer.
     */
    private Timer timer = new Timer();
    private CountdownTask tickTask = new CountdownTask();
    private int codeDuration = ServerConfig.timeoutSeconds;
    private int remainingSeconds = codeDuration;
    /**
     * True from a successful code-button tap until the count reaches zero; while false, timer
     * ticks change nothing.
     */
    private boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_personal_mobile_edit);
        // Ticks start at once and run for the whole activity life, even before any code is
        // requested.
        timer.schedule(tickTask, 0, 1000);
        initViews();
    }

    private void initViews() {
        smsCodeVM = new SmsVerifyViewModel("mobile");
        binding.setSmsCodeVM(smsCodeVM);
        binding.setTitleBarViewModel(titleBarVM);
        titleBarVM.setTitle("修改手机号");
        titleBarVM.setTitleRight("保存");
        titleBarVM.setBack(true);
        bindToast(smsCodeVM.messageSubject);
        bindToast(editVM.messageSubject);
        bindLoading(editVM.loadingSubject);
        binding.validateCodeButton.setOnClickListener(this);
        binding.mobileEdit.addTextChangedListener(new ButtonEnableWatcher(binding.validateCodeButton));

        //保存
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newMobile = binding.mobileEdit.getText().toString();
                // Checks run in order: empty number, invalid number, missing code; each failure
                // shows a toast, focuses the field and keeps the screen open.
                if (ValueUtils.isEmpty(newMobile)) {
                    showToastMessage("请输入手机号码");
                    binding.mobileEdit.requestFocus();
                } else {
                    if (!MobileValidator.validMobile(newMobile)) {
                        showToastMessage("请输入合法的手机号码");
                        binding.mobileEdit.requestFocus();
                    } else {
                        String validateCode = binding.validateCodeEdit.getText().toString();
                        if (ValueUtils.isEmpty(validateCode)) {
                            showToastMessage("请输入验证码");
                            binding.validateCodeEdit.requestFocus();
                        } else {
                            try {
                                // A failing verify throws; its message goes to
                                // smsCodeVM.messageSubject, which initViews bound to bindToast,
                                // and the return keeps saveMobile from running.
                                smsCodeVM.verify(validateCode);
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage(), e);
                                smsCodeVM.messageSubject.onNext(e.getMessage());
                                return;
                            }
                            try {
                                Disposable disposable = editVM.saveMobile(newMobile);
                                sub(disposable);
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());
                                showToastMessage(e.getMessage());
                                return;
                            }
                            // Runs as soon as saveMobile returns and its Disposable is handed to
                            // sub; this method does not wait for any later result.
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.validateCodeButton)) {
            String mobile = binding.mobileEdit.getText().toString();
            if (ValueUtils.isEmpty(mobile)) {
                showToastMessage("请输入手机号码");
            } else if (!MobileValidator.validMobile(mobile)) {
                showToastMessage("请输入合法的手机号码");
            } else {
                // The countdown starts right after the fetch is subscribed, without waiting for
                // its outcome.
                Disposable disposable = smsCodeVM.fetch(mobile);
                sub(disposable);
                startCountdown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread before teardown so it no longer posts ticks.
        cancelTime();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Worked case: with codeDuration 60 the button becomes unclickable and reads 59 at once; later
     * ticks show 58 down to 1.
     */
    private void startCountdown() {
        remainingSeconds = codeDuration;
        binding.validateCodeButton.setClickable(false);
        remainingSeconds--;
        showCountdown();
        codeSent = true;
        binding.validateCodeEdit.requestFocus();
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves all view
     * changes to tickHandler.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            tickHandler.sendEmptyMessage(0x121);
        }
    }

    /**
     * Clearing codeSent makes later ticks no-ops, then the button gets its recover text and
     * becomes clickable again.
     */
    public void resetCodeHint() {
        codeSent = false;
        binding.validateCodeButton.setText(formatString(R.string.register_validate_code_btn_recover));
        binding.validateCodeButton.setClickable(true);
    }

    private void showCountdown() {
        binding.validateCodeButton.setText(formatString(R.string.register_validate_code_hint, remainingSeconds));
    }

    public void cancelTime() {
        timer.cancel();
        tickTask.cancel();
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity; message
     * 0x121 is the only one handled.
     */
    final Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x121:
                    // From remainingSeconds 1, a tick makes it 0 and calls resetCodeHint, whose
                    // cleared codeSent stops further ticks, so the count never goes below zero.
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
