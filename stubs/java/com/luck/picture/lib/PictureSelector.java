// Stand-in for PictureSelector's entry point (com.luck.picture.lib.PictureSelector): forResult
// opens Android's own image picker (ACTION_GET_CONTENT, several at once when more than one may be
// chosen). obtainMultipleResult copies each picked image into the picker's cache folder and
// answers the preselected items followed by the new ones, at most maxSelectNum in all; options the
// system picker has no counterpart for are accepted and change nothing.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PictureSelector {
    /** The request forResult last sent, read back when its result arrives. */
    private static Context appContext;
    private static List<LocalMedia> preselected = new ArrayList<>();
    private static int maxSelected = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel();
    }

    /**
     * The result comes from the static state saved by the last forResult, not from the intent. So
     * a null or unrelated intent still yields the preselected items. PictureSelector reads the
     * list from the intent's extras and gives an empty list for a null intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(preselected);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= maxSelected) {
                break;
            }
            String path = localCopy(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String localCopy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File dir = PictureFileUtils.cacheDir(appContext);
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public final class SelectionModel {
        private int maxSelectNum = Integer.MAX_VALUE;
        private List<LocalMedia> selection = new ArrayList<>();

        public SelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public SelectionModel minSelectNum(int minSelectNum) {
            return this;
        }

        public SelectionModel selectionMode(int selectionMode) {
            return this;
        }

        public SelectionModel previewImage(boolean previewImage) {
            return this;
        }

        public SelectionModel isCamera(boolean isCamera) {
            return this;
        }

        public SelectionModel enableCrop(boolean enableCrop) {
            return this;
        }

        public SelectionModel compress(boolean compress) {
            return this;
        }

        public SelectionModel glideOverride(int width, int height) {
            return this;
        }

        public SelectionModel isGif(boolean isGif) {
            return this;
        }

        public SelectionModel openClickSound(boolean openClickSound) {
            return this;
        }

        public SelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
            this.selection = selectionMedia != null ? new ArrayList<>(selectionMedia) : new ArrayList<LocalMedia>();
            return this;
        }

        public void forResult(int requestCode) {
            appContext = activity.getApplicationContext();
            preselected = selection;
            maxSelected = maxSelectNum;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selection.size() > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
