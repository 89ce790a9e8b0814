/*
 * Edits the current user's nickname: the field is prefilled from SessionApi.currentUser, and the
 * title bar's right action rejects an empty entry, otherwise starts editVM.saveName and closes the
 * screen.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.SettingPersonalNameEditBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;

import io.reactivex.disposables.Disposable;

public class SettingPersonalNameEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SettingPersonalNameEditActivity.class.getSimpleName();
    private SettingPersonalNameEditBinding binding;
    protected TitleBarViewModel titleBarVM = new TitleBarViewModel();
    private UserInfoViewModel editVM = new UserInfoViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_personal_name_edit);
        initViews();
    }

    private void initViews() {
        binding.setTitleBarViewModel(titleBarVM);
        titleBarVM.setTitle("修改昵称");
        titleBarVM.setTitleRight("保存");
        titleBarVM.setBack(true);
        // The save request reports its messages and loading state through these two bindings.
        bindToast(editVM.messageSubject);
        bindLoading(editVM.loadingSubject);

        //显示初始昵称
        String name = SessionApi.currentUser.getName();
        // A null or empty stored name leaves the field as the layout defines it.
        if (!ValueUtils.isEmpty(name)) binding.nameEdit.setText(name);

        //保存
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness, as judged by ValueUtils.isEmpty, is checked before the text is
                // sent.
                String name = binding.nameEdit.getText().toString();
                if (ValueUtils.isEmpty(name)) {
                    showToastMessage("请输入昵称");
                    binding.nameEdit.requestFocus();
                } else {
                    // A synchronous exception from saveName is logged, shown as a toast and keeps
                    // the screen open; otherwise the Disposable goes to sub.
                    try {
                        Disposable disposable = editVM.saveName(name);
                        sub(disposable);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                        showToastMessage(e.getMessage());
                        return;
                    }
                    // Closes right after the save is started, without waiting for its result.
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
