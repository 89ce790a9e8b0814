package com.obvavan.fatbook.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvavan.fatbook.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the check methods return true when everything asked is granted, and
 * otherwise ask the user for what is missing (the answer comes to the activity's
 * onRequestPermissionsResult with requestCode) and return false.
 */
public class PermissionUtils {

    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        return checkPermissionArray(activity, new String[]{permission}, requestCode);
    }

    public static boolean checkPermissionArray(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Opens the system's settings page of this app.
     */
    public static void gotoPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BaseApplication.getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }
}
