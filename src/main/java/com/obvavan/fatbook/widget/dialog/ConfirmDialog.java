/*
 * Builds a confirm dialog with a title, confirm and cancel buttons and an optional text input,
 * configured by chained calls that each return the same instance. Call these setters before
 * show(), because show() hides the title if it is empty at that moment.
 */
package com.obvavan.fatbook.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;

/**
 * 确认对话框
 */

public class ConfirmDialog extends BaseDialog {
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    private EditText inputEditText;
    private RelativeLayout inputLayout;

    public ConfirmDialog(Context context) {
        super(context);
        // Runs after super(context), which has already inflated contentView, so the lookups here
        // find the layout's views.
        this.initViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_confirm_dialog;
    }

    @Override
    public int getStyleResId() {
        return R.style.customDialogStyle;
    }

    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.view_confirm_dialog_title_tv);
        confirmButton = (Button) contentView.findViewById(R.id.view_confirm_dialog_confirm_btn);
        cancelButton = (Button) contentView.findViewById(R.id.view_confirm_dialog_cancel_btn);
        inputEditText = (EditText) contentView.findViewById(R.id.view_confirm_dialog_input_et);
        inputLayout = (RelativeLayout) contentView.findViewById(R.id.view_confirm_dialog_input_rl);
    }

    public ConfirmDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog confirm(String confirm, final View.OnClickListener listener) {
        confirmButton.setText(confirm);
        // Dismisses first and then calls the listener, which may be null; a later call to confirm
        // replaces the previous handler.
        confirmButton.setOnClickListener(view -> {
            this.dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public ConfirmDialog cancel(String cancel, final View.OnClickListener listener) {
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * This is the only place the input row is made visible; without this call it keeps whatever
     * visibility the layout gives it.
     */
    public ConfirmDialog inputHint(String hint) {
        inputLayout.setVisibility(View.VISIBLE);
        inputEditText.setHint(hint);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Hiding happens after the dialog is shown and is never undone, so a title set after a
        // show with an empty title stays hidden on later shows.
        if (TextUtils.isEmpty(titleView.getText().toString())) {
            titleView.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    @Deprecated
    public String getInputString() {
        // Returns the input field's current text as a String.
        return inputEditText.getText().toString();
    }
}
