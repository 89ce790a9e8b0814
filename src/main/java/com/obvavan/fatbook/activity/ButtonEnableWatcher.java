package com.obvavan.fatbook.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Enables the given button while the watched input holds text and disables it while it is empty.
 */
public class ButtonEnableWatcher implements TextWatcher {

    private final TextView button;

    public ButtonEnableWatcher(TextView button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(s.length() > 0);
    }
}
