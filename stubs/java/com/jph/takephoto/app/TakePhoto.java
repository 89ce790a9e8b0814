// Stand-in for the TakePhoto library's API (com.jph.takephoto.app.TakePhoto): pick an image from
// the gallery or the camera; the result reaches the TakeResultListener once the activity result
// has been handed to onActivityResult. An interface, as TakePhotoInvocationHandler proxies it.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    /** The camera writes the photo to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picked images are compressed from then on; no progress dialog is shown either way. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
