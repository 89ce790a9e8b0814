package com.obvavan.fatbook.util;

import android.os.Environment;

import com.obvavan.fatbook.base.BaseApplication;

import java.io.File;

/**
 * The app's own folders for files it keeps, on external storage when mounted or internal storage.
 */
public class StorageUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && BaseApplication.getContext().getExternalFilesDir(null) != null;
    }

    public static String getSDCardPath() {
        return BaseApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "fatbook";
    }

    public static String getDataPath() {
        return BaseApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "fatbook";
    }
}
