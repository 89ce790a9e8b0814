/*
 * Wraps a SettingCodeActivity as a Runnable: lambdaFactory$ captures the activity, and every run()
 * passes it on to SettingCodeActivity.access$2200.
 */
package com.obvavan.fatbook.activity.setting;

final class SettingCodeRunnable implements Runnable {
    private final SettingCodeActivity activity;

    private SettingCodeRunnable(SettingCodeActivity activity) {
        this.activity = activity;
    }

    public static Runnable lambdaFactory$(SettingCodeActivity activity) {
        return new SettingCodeRunnable(activity);
    }

    @Override
    public void run() {
        SettingCodeActivity.access$2200(this.activity);
    }
}
