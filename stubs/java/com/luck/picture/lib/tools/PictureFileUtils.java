// Stand-in for PictureSelector's file helper (com.luck.picture.lib.tools.PictureFileUtils): the
// picker copies what the user picks into a cache folder; deleteCacheDirFile empties it.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
