package com.obvavan.fatbook.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide loading indicator: showLoding opens it over the given screen, hidden closes it.
 */
public class ProgressHUD {

    private static ProgressDialog dialog;

    public static void showLoding(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        hidden();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hidden() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with its screen
                    LogUtil.e("ProgressHUD", e);
                }
            }
            dialog = null;
        }
    }
}
