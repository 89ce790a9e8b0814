// Stand-in for JPush's notification style holder (cn.jpush.android.api.BasicPushNotificationBuilder):
// keeps the icon, flags and defaults the app gives for push notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
