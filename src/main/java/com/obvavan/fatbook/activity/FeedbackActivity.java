/*
 * Collects a suggestion and a QQ number or phone number, then sends them through
 * FeedbackViewModel. onCreate registers the screen on the default EventBus, and onDestroy
 * unregisters it. A click validates both fields, fills the view model's shared request and hands
 * the returned Disposable to sub. When a FeedbackEvent is posted, a thank-you dialog appears, and
 * its button closes the screen.
 */
package com.obvavan.fatbook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.FeedbackActivityBinding;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.account.FeedbackViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private FeedbackActivityBinding binding;
    private FeedbackViewModel feedbackViewModel = new FeedbackViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration of the same instance, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);

        initViews();
    }

    private void initViews() {
        viewModel = new ToolbarViewModel(this, "意见反馈");
        binding.setTitleBarViewModel(viewModel);

        bindToast(feedbackViewModel.messageSubject);

        binding.feedbackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the feedback button is handled. The remark is checked before the contact field, and
        // checking stops at the first empty one, which gets the focus.
        if (view.equals(binding.feedbackButton)) {
            String remark = binding.feedbackRemarkInput.getText().toString();
            if (ValueUtils.isEmpty(remark)) {
                showToastMessage("请输入您的建议或意见");
                binding.feedbackRemarkInput.requestFocus();
            } else {
                String qq = binding.feedbackQqInput.getText().toString();
                if (ValueUtils.isEmpty(qq)) {
                    showToastMessage("请输入您的QQ号或手机号码");
                    binding.feedbackQqInput.requestFocus();
                } else {
                    // Both values are written into the view model's request object just before
                    // sending, so it carries the latest input.
                    feedbackViewModel.feedbackRequest.setRemark(remark);
                    feedbackViewModel.feedbackRequest.setQq(qq);

                    try {
                        // The Disposable goes to sub. An exception thrown while starting the call
                        // is logged and its message is shown as a toast.
                        sub(feedbackViewModel.feedback());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                        showToastMessage(e.getMessage());
                    }
                }
            }
        }
    }

    //反馈提交成功后提示并关闭界面
    @Subscribe
    public void onFeedbackEvent(FeedbackEvent event) {
        // The event alone only shows the dialog; the screen closes when the user presses the
        // dialog's button.
        new AlertDialog.Builder(this)
                .setMessage("感谢您的反馈")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                })
                .create()
                .show();
    }


    @Override
    protected void onDestroy() {
        // This balances the registration in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
