/*
 * Drives the sign-up screen: it checks the entered name, phone and SMS code, asks
 * SmsVerifyViewModel to send and then verify the code, and fills SignupViewModel's request before
 * sending it. A Timer started in onCreate posts a tick every second to countdownHandler on the
 * main thread, which counts down the code button's label only while counting is true;
 * startCountdown arms it and resetCodeHint disarms it. The screen listens on the EventBus, and a
 * LoginEvent closes the tracked activities and opens MainActivity. onDestroy stops the timer and
 * unregisters.
 */
package com.obvavan.fatbook.activity.register;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.base.AppManager;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.ActivityRegisterBinding;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.account.SignupViewModel;
import com.obvavan.fatbook.viewmodel.SmsVerifyViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ActivityRegisterBinding binding;
	/**
	 * Mirrors the agree checkbox; it flips on each click and is copied into the signup request,
	 * which is what the register check reads.
	 */
	boolean agreed = false;

	private SmsVerifyViewModel smsCodeVM;
	private SignupViewModel signupVM;
	private Timer timer = new Timer();
	private CodeCountdownTask countdownTask = new CodeCountdownTask();
	private int totalCountdown = ServerConfig.timeoutSeconds;
	private int countdown = totalCountdown;
	/**
	 * Gates the handler: ticks arrive every second for the activity's whole life but change the
	 * label only while this is true.
	 */
	private boolean counting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		binding = DataBindingUtil.setContentView(RegisterActivity.this, R.layout.activity_register);

		// The timer starts at once, not when a code is requested, so the first tick after
		// startCountdown can land anywhere within the next second.
		timer.schedule(countdownTask, 0, 1000);

		initViews();
	}

	private void initViews() {
		smsCodeVM = new SmsVerifyViewModel("signin");
		binding.setSmsCodeVM(smsCodeVM);

		signupVM = new SignupViewModel();

		viewModel = new ToolbarViewModel(this, "注册");
		binding.setTitleBarViewModel(viewModel);

		bindToast(smsCodeVM.messageSubject);
		bindToast(signupVM.messageSubject);

		binding.agreementText.setOnClickListener(this);

		binding.validateCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = binding.mobileEdit.getText().toString();
				if (ValueUtils.isEmpty(phone)) {
					showToastMessage("请输入手机号码");
					return;
				}
				if (!MobileValidator.validMobile(phone)) {
					showToastMessage("请输入合法的手机号码");
					return;
				}

				// The countdown starts right after the request is subscribed, without waiting for
				// its result, so the button locks even if sending fails.
				Disposable disposable = smsCodeVM.fetch(phone);
				sub(disposable);
				startCountdown();
			}
		});
		binding.agreeCheck.setOnClickListener(this);
		binding.registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = binding.nameEdit.getText().toString();
				if (ValueUtils.isEmpty(name)) {
					showToastMessage("请输入您的姓名");
					binding.nameEdit.requestFocus();
					return;
				}
				String phone = binding.mobileEdit.getText().toString();
				if (ValueUtils.isEmpty(phone)) {
					showToastMessage("请输入手机号码");
					binding.mobileEdit.requestFocus();
					return;
				}
				if (!MobileValidator.validMobile(phone)) {
					showToastMessage("请输入合法的手机号码");
					binding.mobileEdit.requestFocus();
					return;
				}

				String code = binding.validateCodeEdit.getText().toString();
				if (ValueUtils.isEmpty(code)) {
					showToastMessage("请输入验证码");
					binding.validateCodeEdit.requestFocus();
					return;
				}

				if (!signupVM.signupRequest.isAgree()) {
					showToastMessage("请同意服务条款");
					return;
				}

				signupVM.signupRequest.setName(name);
				signupVM.signupRequest.setMobile(phone);
				signupVM.signupRequest.setPasswd(code);
				signupVM.signupRequest.setSmsCode(code);
				signupVM.signupRequest.setLoginWay(LoginWayEnum.Mobile

					.getCode());
				// Verification must pass before the SMS token is read below; on failure its
				// message goes to messageSubject, which is bound to a toast, and registration
				// stops.
				try {
					smsCodeVM.verify(code);
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
					smsCodeVM.messageSubject.onNext(e.getMessage());
					return;
				}
				// The token comes from the code response held by smsCodeVM, so it depends on a
				// code having been fetched and verified first.
				signupVM.signupRequest.setSmsToken(smsCodeVM.getSmsCodeRespVO().getMsg());
				try {
					Disposable disposable = signupVM.signup();
					sub(disposable);
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
				}

			}
		});
	}

	/**
	 * Delivered by EventBus; closes every activity tracked by AppManager, this one included, then
	 * starts MainActivity.
	 */
	@Subscribe
	public void onLoginEvent(LoginEvent loginEvent) {
		LogUtil.e("RegisterActivity", loginEvent.toString());
		AppManager.getInstance().finishAllActivity();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {

		// Stops the timer first so its thread no longer posts ticks that would update views of a
		// destroyed activity.
		cancelTime();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.equals(binding.agreementText)) {
			gotoWebViewPage("用户服务条款", ServerConfig.apiHost + "/book/app.html?", "service");
		} else if (view.equals(binding.agreeCheck)) {
			agreed = !agreed;
			view.setSelected(agreed);
			view.setBackgroundTintList(getMyColorStateList(R.color.selector_gray_togreen));
			signupVM.signupRequest.setAgree(agreed);
		}
	}

	/**
	 * Worked example: with a total of 60, countdown becomes 59 and the label shows 59 at once;
	 * each later tick lowers it, and when it reaches 0 the button is restored. The button stays
	 * unclickable meanwhile and focus moves to the code field.
	 */
	private void startCountdown() {
		countdown = totalCountdown;
		binding.validateCodeButton.setClickable(false);
		countdown--;
		updateCodeHint();
		counting = true;
		binding.validateCodeEdit.requestFocus();
	}

	public void resetCodeHint() {
		counting = false;
		binding.validateCodeButton.setText(formatString(R.string.register_validate_code_btn_recover));
		binding.validateCodeButton.setClickable(true);
	}

	private void updateCodeHint() {
		binding.validateCodeButton.setText(formatString(R.string.register_validate_code_hint,
			countdown));
	}

	// Posts a tick to the main thread once per second
	class CodeCountdownTask extends TimerTask {

		@Override
		public void run() {
			countdownHandler.sendEmptyMessage(0x121);
		}
	}

	final Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0x121) {
				// The counting check makes ticks between countdowns do nothing; reaching zero
				// calls resetCodeHint instead of showing 0.
				if (counting && countdown >= 0) {
					countdown--;
					if (countdown <= 0) {
						resetCodeHint();
					} else {
						updateCodeHint();
					}
				}
			}
		}
	};

	/**
	 * Cancels both the Timer and its task; a cancelled Timer cannot be scheduled again, so this is
	 * only fit for teardown.
	 */
	public void cancelTime() {
		timer.cancel();
		countdownTask.cancel();
	}
}
