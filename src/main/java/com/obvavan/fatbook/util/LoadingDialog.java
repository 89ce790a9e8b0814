/*
 * Builds the dialog's content in code rather than from a layout: a centred, vertical LinearLayout
 * with the same padding on all four sides holds a ProgressBar and then the message TextView, so
 * the spinner sits above the text.
 */
package com.obvavan.fatbook.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog showing a spinner above a message, in the given theme.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        int padding = AppUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        setContentView(content);
        // Back and outside taps do not close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
