// Stand-in for the QR scanner view (com.mylhyl.zxing.scanner.ScannerView): nothing stands in for
// the camera, so it draws the dimmed viewfinder with its hint text and never reports a code on
// its own; onResume/onPause and restartPreviewAfterDelay only switch the preview state.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScannerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScannerCompletionListener listener;
    private int mediaResId;
    private String drawText;
    private boolean drawTextBottom;
    private int drawTextColor = Color.WHITE;
    private boolean previewing;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * The id is only stored. The real view plays this sound when it reads a code, which never
     * happens here.
     */
    public void setMediaResId(int mediaResId) {
        this.mediaResId = mediaResId;
    }

    public void setDrawText(String text, boolean bottom) {
        this.drawText = text;
        this.drawTextBottom = bottom;
        invalidate();
    }

    public void setDrawTextColor(int color) {
        this.drawTextColor = color;
        invalidate();
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void restartPreviewAfterDelay(long delayMS) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                previewing = true;
            }
        }, delayMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
        if (drawText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(drawTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            float y = drawTextBottom ? frame.bottom + paint.getTextSize() * 2 : frame.top - paint.getTextSize();
            canvas.drawText(drawText, width / 2f, y, paint);
        }
    }
}
