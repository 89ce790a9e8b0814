/*
 * Wraps an Android Dialog whose layout and theme come from a subclass. The constructor inflates
 * the layout into contentView, sets it as the dialog's content, keeps the soft keyboard hidden and
 * sizes the window to 80% of the display width with wrapped height. The other methods forward to
 * the dialog, skipping the call when it is null.
 */
package com.obvavan.fatbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类
 */

public abstract class BaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected View contentView;

    public abstract int getLayoutResId();

    public abstract int getStyleResId();

    /**
     * Calls the abstract getters from the superclass constructor, so subclass implementations run
     * before subclass fields are set and must not rely on them.
     */
    public BaseDialog(Context context) {
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // A non-positive style id falls back to the context's default dialog theme.
        if (this.getStyleResId() <= 0) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, this.getStyleResId());
        }

        contentView = LayoutInflater.from(this.context).inflate(this.getLayoutResId(), null);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080-pixel-wide display gives a width of 864.
            lp.width = (int) (display.getWidth() * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return (dialog != null) ? dialog.isShowing() : false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }
}
