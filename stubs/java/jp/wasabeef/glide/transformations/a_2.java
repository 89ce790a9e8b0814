// Stand-in for glide-transformations' circle crop (the obfuscated jp.wasabeef.glide.transformations.a_2),
// as a Glide 3 bitmap transformation: centre-crops the image to a square and keeps the inscribed circle.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops to a square of the shorter side and draws it as a circle into a second pooled or new
 * bitmap. It then pools or recycles the intermediates other than the source.
 */
public class a_2 extends BitmapTransformation {
    public a_2(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap recycled = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Bitmap square = TransformationUtils.centerCrop(recycled, source, size, size);
        if (recycled != null && recycled != square && !pool.put(recycled)) {
            recycled.recycle();
        }
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        if (square != source && !pool.put(square)) {
            square.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "CropCircleTransformation()";
    }
}
