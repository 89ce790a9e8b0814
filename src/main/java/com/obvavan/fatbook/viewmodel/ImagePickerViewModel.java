package com.obvavan.fatbook.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * Starts TakePhoto for a picture from the camera or the gallery. The picture comes back compressed
 * to the activity's TakePhoto.TakeResultListener.
 */
public class ImagePickerViewModel {

    private final Activity activity;

    private ImagePickerViewModel(Activity activity) {
        this.activity = activity;
    }

    public static ImagePickerViewModel of(Activity activity) {
        return new ImagePickerViewModel(activity);
    }

    /**
     * A picture to send in the chat.
     */
    public void chatImage(ImageButton imageButton, TakePhoto takePhoto, boolean fromCamera) {
        pick(takePhoto, fromCamera);
    }

    /**
     * A new avatar.
     */
    public void userImage(ImageView photo, TakePhoto takePhoto, boolean fromCamera) {
        pick(takePhoto, fromCamera);
    }

    private void pick(TakePhoto takePhoto, boolean fromCamera) {
        // The uploads read TImage.getCompressPath, which is set only with compression on.
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        if (fromCamera) {
            // The camera app writes the shot here: the external cache when there is one.
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File file = new File(dir, "takephoto/" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
