// Stand-in for the TakePhoto library's implementation (com.jph.takephoto.app.TakePhotoImpl): the
// gallery is Android's image picker (ACTION_GET_CONTENT), the camera is ACTION_IMAGE_CAPTURE. A
// content Uri goes to the camera as EXTRA_OUTPUT; for a file Uri (which may not leave the app) the
// bitmap the camera returns is saved to that file. The picked image is copied to a file when it is
// not one and, once onEnableCompress has been called, compressed with Compressor (the served
// library): takeSuccess then gets a TImage whose compressPath is the compressed file. A cancelled
// pick calls takeCancel; anything else that fails calls takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 0x7A01;
    private static final int REQUEST_CAPTURE = 0x7A02;
    private static final String KEY_OUTPUT_URI = "takePhoto.outPutUri";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!isFile(outPutUri)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT_URI, outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == REQUEST_CAPTURE ? outPutUri : data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.takeFail(TResult.of(null), "no image came back (result code " + resultCode + ")");
            return;
        }
        File original;
        try {
            if (requestCode == REQUEST_CAPTURE && isFile(uri)) {
                saveCameraBitmap(data, new File(uri.getPath()));
            }
            original = toFile(uri);
        } catch (IOException | SecurityException e) {
            listener.takeFail(TResult.of(null), "cannot read " + uri + ": " + e);
            return;
        }
        // Camera picks are tagged OTHER here too, while TakePhoto marks them as FromType.CAMERA.
        TImage image = TImage.of(original.getPath(), TImage.FromType.OTHER);
        if (compressConfig != null) {
            compress(original, image);
        } else {
            listener.takeSuccess(TResult.of(image));
        }
    }

    private void compress(File original, TImage image) {
        try {
            image.setCompressPath(new Compressor(activity).compressToFile(original).getPath());
            image.setCompressed(true);
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(image), "cannot compress " + original + ": " + e);
            return;
        }
        listener.takeSuccess(TResult.of(image));
    }

    private static boolean isFile(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    /**
     * With a file Uri the camera gets no EXTRA_OUTPUT, so Android hands back only the small
     * thumbnail Bitmap in the "data" extra, and this stub saves that low-resolution picture as the
     * photo. TakePhoto instead passes the file on as a FileProvider Uri and gets the full-size
     * photo.
     */
    private static void saveCameraBitmap(Intent data, File file) throws IOException {
        Bitmap bitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (bitmap == null) {
            throw new IOException("the camera returned no picture");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private File toFile(Uri uri) throws IOException {
        if (isFile(uri)) {
            return new File(uri.getPath());
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content");
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
