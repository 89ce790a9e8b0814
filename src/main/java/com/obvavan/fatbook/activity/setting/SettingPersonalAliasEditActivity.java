/*
 * Edits the alias this user gives another user. The user id and the current alias arrive as intent
 * extras, under the keys the static starter writes. The title bar's right-hand button checks the
 * text and sends it through UserInfoViewModel.alias, whose toasts and loading state are bound to
 * this screen.
 */
package com.obvavan.fatbook.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivitySettingPersonalAliasEditBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;

import io.reactivex.disposables.Disposable;

public class SettingPersonalAliasEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = SettingPersonalAliasEditActivity.class.getSimpleName();

    private ActivitySettingPersonalAliasEditBinding binding;

    protected TitleBarViewModel titleBarViewModel = new TitleBarViewModel();

    private UserInfoViewModel aliasViewModel = new UserInfoViewModel();
    private Integer userId;

    private String aliasName;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, userId is 0.
        userId = getIntent().getIntExtra("userId", 0);
        aliasName = getIntent().getStringExtra("aliasName");
        binding = DataBindingUtil
            .setContentView(this, R.layout.activity_setting_personal_alias_edit);

        initView();
    }

    private void initView() {

        binding.setTitleBarViewModel(titleBarViewModel);
        titleBarViewModel.setTitle("设置备注名");
        titleBarViewModel.setTitleRight("保存");
        titleBarViewModel.setBack(true);

        bindToast(aliasViewModel.messageSubject);
        bindLoading(aliasViewModel.loadingSubject);

        // The field is filled in advance only when an alias was passed and is not empty.
        if (!ValueUtils.isEmpty(aliasName)) {
            binding.nickNameEdit.setText(aliasName);
        }

        // The save action is the title bar's right-hand view, looked up by id.
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String nickName = binding.nickNameEdit.getText().toString();
                // An empty entry is refused with a toast, focus returns to the field, and nothing
                // is sent.
                if (ValueUtils.isEmpty(nickName)) {
                    showToastMessage("请输入备注名");
                    binding.nickNameEdit.requestFocus();
                    return;
                } else {
                    try {
                        Disposable disposable =
                            aliasViewModel.alias(userId, nickName);
                        sub(disposable);
                    } catch (Exception e) {
                        // If building the request throws, the error is logged and shown, and the
                        // screen stays open for another try.
                        LogUtil.e(logTag, e.getMessage());
                        showToastMessage(e.getMessage());
                        return;
                    }
                    // The screen closes as soon as the request has been passed to sub, without
                    // waiting for the server's reply.
                    finish();
                }
            }
        });
    }
    /**
     * Puts userId and aliasName under the same keys onCreate reads, then starts this screen from
     * the given context.
     */
    public static void startSettingPersonalAliasEditActivity(Context context, Integer userId, String aliasName) {
        Intent intent = new Intent();
        intent.setClass(context, SettingPersonalAliasEditActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("aliasName", aliasName);
        context.startActivity(intent);
    }

    @Override public void onClick(View v) {

    }

}
