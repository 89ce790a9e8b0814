/*
 * Draws 27 labels (A to Z, then "#") in equal horizontal bands down the view and maps each touch's
 * y position to one of them. chosen holds the band under the finger, or -1 when none. Each change
 * of band calls the listener, updates the optional letter TextView and redraws with the chosen
 * label in blue. Lifting or cancelling the touch resets chosen, hides the TextView and redraws.
 */
package com.obvavan.fatbook.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A–Z index bar of the address book: touching a letter reports it to the listener and shows it in
 * the letter TextView until the finger lifts.
 */
public class SideBar extends View {

    /**
     * Called with the letter under the finger each time it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView letterView;
    /**
     * -1 means no letter is chosen, so every label draws grey.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label's band is the view height divided by 27.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
            // The baseline sits on the bottom edge of band i, and x is the view's centre, since
            // the text is centre-aligned.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The end of a gesture clears the selection and hides the letter view; the listener is not
        // called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (letterView != null) {
                letterView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // For example, height 540 and y 100 give (int)(100 / 540 × 27) = 5, which is "F". Casting
        // truncates toward zero, so a y slightly above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The listener fires only when the band changes. Indices of 27 or more, from touches at or
        // below the bottom edge, are ignored.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (letterView != null) {
                letterView.setText(LETTERS[index]);
                letterView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Consuming every event, the first down included, makes the view receive the rest of the
        // gesture.
        return true;
    }
}
