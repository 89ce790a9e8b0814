/*
 * Encodes a Bitmap as PNG bytes in memory.
 */
package com.obvavan.fatbook.wxpay;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * PNG bytes of bmp, for WXMediaMessage.thumbData. needRecycle recycles bmp afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // With needRecycle true, the caller must not use bmp again.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
