/*
 * Keeps one static switch that d and i check on every call, while the three e overloads ignore it;
 * each message goes through String.valueOf, so a null message is logged as the text null.
 */
package com.obvavan.fatbook.util;

import android.util.Log;

/**
 * Log facade: d and i are written only after initLogger(true); errors are always written.
 */
public class LogUtil {

    /**
     * Starts false, so until initLogger(true) runs, d and i write nothing.
     */
    public static boolean isDebug = false;

    public static void initLogger(boolean showLog) {
        isDebug = showLog;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // The throwable's toString becomes the message, and its stack trace follows it.
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
