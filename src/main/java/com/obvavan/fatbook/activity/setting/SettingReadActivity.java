/*
 * Edits one reading-related text: the intent's "name" extra becomes title, hint and label, and its
 * "content" extra prefills the box. Saving rejects empty text, calls editVM.saveReading when the
 * name is "正在读的书" and editVM.saveWantRead for any other name, then closes the screen.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.SettingReadBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;

import io.reactivex.disposables.Disposable;

public class SettingReadActivity extends BaseActivity {

    public SettingReadBinding binding;
    /**
     * name, hint and label are public plain fields that the layout reads through
     * setSettingReadActivity.
     */
    public String name;
    public String hint;
    public String label;
    /**
     * Starting text from the intent only; the save handler reads the edit box instead.
     */
    private String content;
    protected TitleBarViewModel titleBarVM = new TitleBarViewModel();
    private UserInfoViewModel editVM = new UserInfoViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_read);
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        initViews();
    }

    private void initViews() {
        binding.setTitleBarViewModel(titleBarVM);
        titleBarVM.setTitle(name);
        titleBarVM.setTitleRight("保存");
        titleBarVM.setBack(true);
        // hint and label are filled before the activity is handed to the binding, since plain
        // fields do not notify the layout of later changes; name "正在读的书" gives label "正在读的书：".
        hint = "请输入" + name;
        label = name + "：";
        binding.setSettingReadActivity(this);
        // A null or empty content extra leaves the box as the layout defines it.
        if (!TextUtils.isEmpty(content)) binding.editText.setText(content);

        bindToast(editVM.messageSubject);
        bindLoading(editVM.loadingSubject);

        //保存
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the content field, so the save uses the current text, not the
                // intent value.
                String content = binding.editText.getText().toString();
                if (ValueUtils.isEmpty(content)) {
                    showToastMessage("请输入内容");
                    binding.editText.requestFocus();
                } else {
                    try {
                        Disposable disposable;
                        // The choice depends only on the name extra: exactly "正在读的书" saves as
                        // reading, anything else as want-to-read.
                        if (name.equals("正在读的书"))
                            disposable = editVM.saveReading(content);
                        else
                            disposable = editVM.saveWantRead(content);
                        sub(disposable);
                    } catch (Exception e) {
                        LogUtil.e("SettingReadActivity", e.getMessage());
                        showToastMessage(e.getMessage());
                        return;
                    }
                    // Closes as soon as the request is handed to sub.
                    finish();
                }
            }
        });

    }
}
