/*
 * Draws a count badge over a tab button's top drawable. setmNum stores the count and invalidates,
 * so the next onDraw paints the button first and then, when the count is positive, a red circle
 * with the white count text centred in it. clearNum sets the count back to 0, which hides the
 * badge.
 */
package com.obvavan.fatbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button that draws a red count badge at the top-right corner of its top drawable; counts
 * above 99 show as "99+".
 */
public class BadgeRadioButton extends RadioButton {

    private int num;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 scaled by the screen density gives the text size in pixels, e.g. 20px at density 2.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setmNum(int num) {
        this.num = num;
        invalidate();
    }

    public void clearNum() {
        setmNum(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero and negative counts draw no badge.
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        float density = getResources().getDisplayMetrics().density;
        // The radius is the larger of 8dp and half the text width plus 3dp. At density 2, text
        // 12px wide gives max(16, 12) = 16; text 36px wide gives max(16, 24) = 24.
        float radius = Math.max(8 * density, textPaint.measureText(text) / 2 + 3 * density);
        Drawable top = getCompoundDrawables()[1];
        // Half the view width plus half the top drawable's width puts the centre on the drawable's
        // right edge. With no top drawable, the centre is the middle of the view.
        float cx = getWidth() / 2f + (top != null ? top.getBounds().width() / 2f : 0);
        // Moves the centre left if needed, so the circle never crosses the view's right edge.
        cx = Math.min(cx, getWidth() - radius);
        float cy = getPaddingTop() + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // ascent is negative and descent positive, so subtracting their average from cy puts the
        // text's vertical middle on the circle's centre.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
