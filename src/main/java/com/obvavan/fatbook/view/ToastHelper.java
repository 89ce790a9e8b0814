package com.obvavan.fatbook.view;

import android.widget.Toast;

import com.obvavan.fatbook.base.BaseApplication;

/**
 * Keeps at most one short (normal) and one long (large) toast on screen; a new one replaces the
 * previous toast of its length.
 */
public class ToastHelper {

    private static Toast normalToast;

    private static Toast largeToast;

    public static void showToast(String msg, int duration) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, duration);
        if (duration == Toast.LENGTH_LONG) {
            cancelLargeToast();
            largeToast = toast;
        } else {
            cancelNormalToast();
            normalToast = toast;
        }
        toast.show();
    }

    public static void cancelLargeToast() {
        if (largeToast != null) {
            largeToast.cancel();
            largeToast = null;
        }
    }

    public static void cancelNormalToast() {
        if (normalToast != null) {
            normalToast.cancel();
            normalToast = null;
        }
    }
}
