// Stand-in for the status-bar helper the app calls as com.a.a.c (StatusBarCompat-style):
// colours the window's status bar and sets fitsSystemWindows on the activity's content view.
package com.a.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class c {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    public static void setFitsSystemWindows(Window window, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View contentView = content != null ? content.getChildAt(0) : null;
        if (contentView != null) {
            contentView.setFitsSystemWindows(fitSystemWindows);
        }
    }
}
