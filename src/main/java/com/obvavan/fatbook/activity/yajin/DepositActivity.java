/*
 * Runs the deposit screen for the session's current user. Two check views pick WeChat or Alipay,
 * and one label either starts a prepay request or, once a deposit is held, asks the user to
 * confirm a refund. The activity is registered on the default EventBus from onCreate until
 * onDestroy, so payment-result events reach onBack and payBack only while it is alive. Those
 * handlers update the observable fields of DepositViewModel, which the layout binding displays. On
 * finish, result code 110 is returned when the user is flagged as having paid.
 */
package com.obvavan.fatbook.activity.yajin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.YaJinBinding;
import com.obvavan.fatbook.event.AliPayEvent;
import com.obvavan.fatbook.event.WXPayEvent;
import com.obvavan.fatbook.viewmodel.deposit.DepositViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DepositActivity extends BaseActivity {

    public UserVO user;
    public YaJinBinding binding;
    public DepositViewModel depositModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yajin);
        // The user is read once here. It must be set before initViews, because DepositViewModel
        // receives it and finish later reads its deposit flag.
        user = SessionApi.currentUser;
        initViews();
    }

    private void initViews() {
        viewModel = new ToolbarViewModel(this, "押金");
        binding.setTitleBarViewModel(viewModel);
        depositModel = new DepositViewModel(this, user);
        binding.setYaJinModel(depositModel);
        bindLoading(depositModel.loadingSubject);
        bindToast(depositModel.messageSubject);
        binding.optionalContainer.setVisibility(View.GONE);
        // WeChat is preselected, and each listener below keeps exactly one box checked. So when
        // playClick starts a prepay, one of its two branches always runs.
        binding.viewWxCheck.setChecked(true);
        sub(depositModel.depositStatus());
        // Each listener unchecks the other box before checking its own, which keeps the two
        // options mutually exclusive.
        binding.viewZhiCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewWxCheck.setChecked(false);
                binding.viewZhiCheck.setChecked(true);
            }
        });
        binding.viewWxCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewZhiCheck.setChecked(false);
                binding.viewWxCheck.setChecked(true);
            }
        });
    }

    /**
     * Routes clicks by comparing the clicked view with bound views. The two option buttons mirror
     * the check-box listeners. The optional label acts as pay or refund, depending on isDeposited.
     */
    public void playClick(View v){
        if (v.equals(binding.viewWxBtn)){
            binding.viewZhiCheck.setChecked(false);
            binding.viewWxCheck.setChecked(true);
        }else if (v.equals(binding.viewZhiBtn)){
            binding.viewWxCheck.setChecked(false);
            binding.viewZhiCheck.setChecked(true);
        }else if (v.equals(binding.optionalLabel)){
            // With no deposit held, a prepay is started for whichever channel is currently
            // checked.
            if (!depositModel.isDeposited.get()){
                if (binding.viewWxCheck.isChecked()) sub(depositModel.winxinPrepay());
                else if (binding.viewZhiCheck.isChecked()) sub(depositModel.alipayPrepay());
            }else {
                // With a deposit held, nothing is sent until the user confirms. Only the positive
                // button calls refundDeposit, and cancel just dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("押金退款")
                        .setMessage(R.string.ya_cancel)
                        .setPositiveButton("申请退款", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sub(depositModel.refundDeposit());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();
            }
        }
    }

    @Subscribe
    public void onBack(WXPayEvent wxPayEvent) {
        // Code 0 takes the success path, -2 shows a cancel toast and -1 a failure toast. Any other
        // code is ignored.
        switch (wxPayEvent.getCode()) {
            case 0:
                // finish checks this flag on user to report result 110.
                user.setDeposit(true);
                depositModel.isDeposited.set(true);
                depositModel.depositButtonText.set("申请退款");
                // The price text is the yuan sign followed by the deposit price, so a price of 99
                // shows as "￥99".
                depositModel.priceText.set("￥"+depositModel.deposit.getDepositPrice());
                depositModel.deposit.setDeposit(true);
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("押金缴纳成功")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case -2:
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    @Subscribe
    public void payBack(AliPayEvent aliPayEvent){
        depositModel.isDeposited.set(true);
        depositModel.depositButtonText.set("申请退款");
        depositModel.priceText.set("￥"+depositModel.deposit.getDepositPrice());
        depositModel.deposit.setDeposit(true);
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("押金缴纳成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops payment events from reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // report a paid deposit back to the caller
        if (user.isDeposit()) setResult(110);
        super.finish();
    }
}
