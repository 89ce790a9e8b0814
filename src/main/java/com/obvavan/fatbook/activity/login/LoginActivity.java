/*
 * Runs the login screen, which switches between SMS-code login and password login and also starts
 * WeChat login. One pair of input views is shared by both modes, and parallel label arrays indexed
 * by loginWayIndex relabel them. Phone and code or password logins go through
 * SignInViewModel.signin. WeChat login is event-driven: prepare leads to a WXprepareEvent,
 * onWXEvent sends the auth request, and checkBack either binds a phone number in BindPhoneActivity
 * or stores the session. A LoginEvent closes the screen. The countdown timer and handler work as
 * in BindPhoneActivity, but drive the code/forgot-password button.
 */
package com.obvavan.fatbook.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.setting.SettingResetPasswdActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.LoginActivityBinding;
import com.obvavan.fatbook.event.CheckBackEvent;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.event.WXprepareEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private LoginActivityBinding binding;
    private SmsVerifyViewModel smsCodeVM;
    private SignInViewModel loginVM;
    protected TitleBarViewModel titleBarVM = new TitleBarViewModel();

    private IWXAPI wxApi;
    /**
     * Tracks the agreement checkbox; each click flips it and copies it into signinRequest, whose
     * isAgree the login button checks.
     */
    boolean agreed = false;
    /**
     * Parallel arrays indexed by loginWayIndex, with 0 for SMS code and 1 for password; each must
     * be as long as loginWayCodes, since that length bounds the index.
     */
    private String[] inputHints = new String[]{"验证码", "密码"};
    private String[] loginHints = new String[]{"请用验证码登录", "请用密码登录"};
    private String[] actionLabels = new String[]{"发送验证码", "忘记密码"};
    private String[] switchLabels = new String[]{"用密码登录", "用验证码登录"};
    /**
     * Sent as the loginWay of the sign-in request: 10 in SMS mode, 20 in password mode.
     */
    private Short[] loginWayCodes = new Short[]{LoginWayEnum.Mobile.getCode(), LoginWayEnum.Password.getCode()};
    private Integer loginWayIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Ticks every second from creation on; they only change the button while countingDown is
        // true.
        timer.schedule(countdownTask, 0, 1000);
        setupViews();
    }

    private void switchLoginWay() {
        // Toggles the mode: with two codes the index goes 0 → 1 → 0.
        loginWayIndex = (loginWayIndex + 1) % loginWayCodes.length;
        // The agreement views are shown only in SMS mode. INVISIBLE keeps their layout space, and
        // the login button decides whether to require agreement from the checkbox's visibility.
        if(loginWayIndex==0){
            binding.agreeCheckBox.setVisibility(View.VISIBLE);
            binding.agreementText.setVisibility(View.VISIBLE);
            binding.agreeTitle.setVisibility(View.VISIBLE);
        }else{
            binding.agreeCheckBox.setVisibility(View.INVISIBLE);
            binding.agreementText.setVisibility(View.INVISIBLE);
            binding.agreeTitle.setVisibility(View.INVISIBLE);
        }

        updateLoginWayViews();
    }

    private void updateLoginWayViews() {
        // resetCodeHint runs first to stop any countdown, so switching modes mid-countdown
        // re-enables the button; the actionLabels text set below then replaces the text it wrote.
        resetCodeHint();
        binding.loginWayTitle.setText(inputHints[loginWayIndex]);
        binding.loginWayValue.setHint(loginHints[loginWayIndex]);
        if (loginWayIndex == 0) {
            // The same field shows a plain code in SMS mode and a masked password in password
            // mode.
            binding.loginWayValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            binding.loginWayValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        binding.loginWayOpsButton.setText(actionLabels[loginWayIndex]);
        binding.changeLoginTypeButton.setText(switchLabels[loginWayIndex]);
    }

    private void setupViews() {
        // Labels are applied before the view models exist; updateLoginWayViews touches only views.
        updateLoginWayViews();
        smsCodeVM = new SmsVerifyViewModel("signin");
        binding.setSmsCodeVM(smsCodeVM);
        loginVM = new SignInViewModel();
        binding.setTitleBarViewModel(titleBarVM);
        titleBarVM.setTitle("登录/注册");
        titleBarVM.setBack(true);
        binding.changeLoginTypeButton.setOnClickListener(this);
        bindToast(smsCodeVM.messageSubject);
        bindToast(loginVM.messageSubject);
        binding.loginWayOpsButton.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.wxLoginView.setOnClickListener(this);
        binding.agreeCheckBox.setOnClickListener(this);
        binding.agreementText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The first three branches are chained, the WeChat and agreement checks follow as separate
        // ifs, and a click matches only one view, so only one branch runs.
        if (v.equals(binding.changeLoginTypeButton)) {
            switchLoginWay();
        } else if (v.equals(binding.loginWayOpsButton)) {
            // The same button sends a code in SMS mode and opens password reset in password mode.
            if (loginWayIndex == 0) {
                String mobile = binding.mobileInput.getText().toString();
                if (ValueUtils.isEmpty(mobile)) {
                    showToastMessage("请输入手机号");
                    binding.mobileInput.requestFocus();
                } else if (!MobileValidator.validMobile(mobile)) {
                    showToastMessage("请输入合法的手机号");
                    binding.mobileInput.requestFocus();
                } else {
                    Disposable disposable = smsCodeVM.fetch(mobile);
                    sub(disposable);

                    startCountdown();
                }
            } else {
                gotoPage(SettingResetPasswdActivity.class);
                return;
            }
        } else if (v.equals(binding.loginButton)) {
            String mobile = binding.mobileInput.getText().toString();
            if (ValueUtils.isEmpty(mobile)) {
                showToastMessage("请输入手机号");
                binding.mobileInput.requestFocus();
                return;
            } else if (!MobileValidator.validMobile(mobile)) {
                showToastMessage("请输入合法的手机号");
                binding.mobileInput.requestFocus();
                return;
            } else {
                // Depending on the mode, this holds either the SMS code or the password, and it is
                // sent as passwd either way.
                String passwd = binding.loginWayValue.getText().toString();
                if (ValueUtils.isEmpty(passwd)) {
                    showToastMessage("请输入" + inputHints[loginWayIndex]);
                    binding.loginWayValue.requestFocus();
                    return;
                }
                // Agreement is required only in SMS mode, because switchLoginWay hides the
                // checkbox in password mode.
                if (binding.agreeCheckBox.getVisibility() == View.VISIBLE) {
                    if (!loginVM.signinRequest.isAgree()) {
                        showToastMessage("请同意服务条款");
                        return;
                    }
                }
                loginVM.signinRequest.setMobile(mobile);
                loginVM.signinRequest.setPasswd(passwd);
                loginVM.signinRequest.setLoginWay(loginWayCodes[loginWayIndex]);
                if (loginWayIndex == 0) {
                    // Only SMS mode checks the code and attaches the SMS token. A failed verify
                    // shows its message through the bound toast and aborts before signin.
                    try {
                        smsCodeVM.verify(passwd);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                        smsCodeVM.messageSubject.onNext(e.getMessage());
                        return;
                    }
                    loginVM.signinRequest.setSmsToken(smsCodeVM.getSmsCodeRespVO().getMsg());
                }
                Disposable disposable = loginVM.signin();
                sub(disposable);
            }
        }
        if (v.equals(binding.wxLoginView)) {
            // This handle, made without an app id, is used only to read the installed WeChat's
            // supported API level.
            wxApi = WXAPIFactory.createWXAPI(this, null);
            // WeChat app missing or too old for login
            if (wxApi.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(LoginActivity.this, "您没有安装微信，请安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the view model for the WeChat config; when it is ready, a WXprepareEvent
            // arrives at onWXEvent.
            loginVM.prepare();
        }
        if (v.equals(binding.agreementText)) {
            // Opens the service terms page, under the API host, in the app's web view.
            gotoWebViewPage("用户服务条款", ServerConfig.apiHost + "/book/app.html?", "service");
        } else if (v.equals(binding.agreeCheckBox)) {
            // The checkbox state is kept by hand, and the selected flag drives the gray-to-green
            // tint list.
            agreed = !agreed;
            v.setSelected(agreed);
            v.setBackgroundTintList(getMyColorStateList(R.color.selector_gray_togreen));
            loginVM.signinRequest.setAgree(agreed);
        }
    }

    @Subscribe
    public void onWXEvent(WXprepareEvent aEvent) {
        // Builds a handle registered with the app id from the server config, then sends a SendAuth
        // request carrying the configured scope and state.
        wxApi = WXAPIFactory.createWXAPI(this, aEvent.getWxConfigVO().getAppId(), false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = aEvent.getWxConfigVO().getScope();
        req.state = aEvent.getWxConfigVO().getState();
        wxApi.sendReq(req);
    }

    /**
     * Receives the result of the WeChat login. Binding a phone passes ServerConfig's stored state
     * and auth code on as the "state" and "code" extras that BindPhoneActivity reads.
     */
    @Subscribe
    public void checkBack(CheckBackEvent eevent) {
        // No JWT returned: a phone number has to be bound first
        if (eevent.getLoginRespVO().getJwt() == null) {
            Bundle b = new Bundle();
            b.putString("state", ServerConfig.wxState);
            b.putString("code", ServerConfig.wxAuthCode);
            gotoPage(BindPhoneActivity.class, b);
        } else {
            // With a JWT present the login is complete, and the response is kept as the current
            // session.
            SessionApi.rememberSession(eevent.getLoginRespVO());
        }
    }

    /**
     * Closing here returns to the screen that opened login; BindPhoneActivity handles the same
     * event on its own.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent aEvent) {
        LogUtil.e(TAG, aEvent.toString());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread before leaving EventBus, so no tick outlives the screen.
        cancelTime();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Shows the maximum minus one at once and disables the button, then moves focus to the shared
     * code field; with a maximum of 60, the button comes back after 59 ticks.
     */
    private void startCountdown() {
        remainingSeconds = maxCountdown;
        binding.loginWayOpsButton.setClickable(false);
        remainingSeconds--;
        updateCountdownText();
        countingDown = true;
        binding.loginWayValue.requestFocus();
    }

    /**
     * Also called on each mode switch, so it must only touch the ops button and the countdown
     * flag.
     */
    public void resetCodeHint() {
        countingDown = false;
        binding.loginWayOpsButton.setText(formatString(R.string.register_validate_code_btn_recover));
        binding.loginWayOpsButton.setClickable(true);
    }

    private void updateCountdownText() {
        binding.loginWayOpsButton.setText(formatString(R.string.register_validate_code_hint, remainingSeconds));
    }

    private Timer timer = new Timer();
    private CountdownTask countdownTask = new CountdownTask();

    /**
     * Runs on the Timer thread and hands each tick to the main-thread handler as message 289.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(289);
        }
    }

    private int maxCountdown = ServerConfig.timeoutSeconds;
    private int remainingSeconds = maxCountdown;
    private boolean countingDown = false;

    // Ticks once per second from the timer while a code countdown is running
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The check on countingDown means ticks that arrive after resetCodeHint or a mode
            // switch leave the button text alone.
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
     * A cancelled Timer cannot be scheduled again; this is called only from onDestroy.
     */
    public void cancelTime() {
        timer.cancel();
        countdownTask.cancel();
    }
}
