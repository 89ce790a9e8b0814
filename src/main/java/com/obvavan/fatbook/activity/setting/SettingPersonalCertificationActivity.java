/*
 * Collects a real name and an ID number and submits them for verification. A user who is already
 * verified sees a dialog whose button closes the screen. Otherwise the form fields are checked in
 * order and sent through CertificationViewModel. A later CertificationSuccessEvent on the EventBus
 * shows a dialog that also closes the screen. The activity registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.obvavan.fatbook.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.SettingPersonalCertificationBinding;
import com.obvavan.fatbook.event.CertificationSuccessEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.CertificationViewModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingPersonalCertificationActivity extends BaseActivity
    implements View.OnClickListener {
    private SettingPersonalCertificationBinding binding;

    private CertificationViewModel certificationViewModel = new CertificationViewModel();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil
            .setContentView(this, R.layout.activity_setting_personal_certification);

        initView();
    }

    private void initView() {

        // The dialog appears, but setup still continues, so the form is built behind it; pressing
        // the dialog's button finishes the screen.
        if (SessionApi.currentUser.isVerified()) {
            showConfirmMessageAndFinish("您已完成验证");
        }

        viewModel = new ToolbarViewModel(this, "实名认证");

        binding.setTitleBarViewModel(viewModel);
        binding.setMViewModel(certificationViewModel);

        bindToast(certificationViewModel.messageSubject);
        bindLoading(certificationViewModel.loadingSubject);

        binding.submitButton.setOnClickListener(this);

    }

    @Override public void onClick(View v) {
        if (v.equals(binding.submitButton)) {
            // The checks run in this order: last name, first name, empty ID, valid ID. The first
            // failure shows a toast, moves focus to that field and stops.
            String idNumber = binding.idNumberEdit.getText().toString();
            String name = binding.lastNameEdit.getText().toString();
            if (ValueUtils.isEmpty(name)) {
                showToastMessage("请输入姓");
                binding.lastNameEdit.requestFocus();
                return;
            }
            String name2 = binding.firstNameEdit.getText().toString();
            if (ValueUtils.isEmpty(name2)) {
                showToastMessage("请输入名");
                binding.firstNameEdit.requestFocus();
                return;
            }
            if (ValueUtils.isEmpty(idNumber)) {
                showToastMessage("请输入您的身份证号");
                binding.idNumberEdit.requestFocus();
                return;
            }
            // The request is sent only if MobileValidator.validIdNo accepts the ID number.
            if (!MobileValidator.validIdNo(idNumber)) {
                showToastMessage("请输入合法的身份证号");
                binding.idNumberEdit.requestFocus();
                return;
            }

            try {
                // The last name is passed first, then the first name, then the ID number.
                Disposable disposable = certificationViewModel.verify(name, name2, idNumber);
                sub(disposable);
            } catch (Exception e) {
                // An error thrown while building the request is logged and shown as a toast; the
                // form keeps what was entered.
                LogUtil.e(e.getMessage(), e);
                showToastMessage(e.getMessage());
            }

        }
    }

    /**
     * Any CertificationSuccessEvent posted while this screen is registered brings up the closing
     * dialog.
     */
    @Subscribe public void onCertificationSuccessEvent(CertificationSuccessEvent event) {
        showConfirmMessageAndFinish("已完成验证");
    }

    public void showConfirmMessageAndFinish(String message) {
        Dialog alBuilder = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
            .create();
        // Touching outside does not close the dialog; its confirm button calls finish.
        alBuilder.setCanceledOnTouchOutside(false);
        alBuilder.show();
    }

    @Override protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
