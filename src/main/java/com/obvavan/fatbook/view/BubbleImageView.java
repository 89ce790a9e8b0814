/*
 * Adds nothing to ImageView; only the constructor used when inflating from XML is declared.
 */
package com.obvavan.fatbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown inside a chat bubble.
 */
public class BubbleImageView extends ImageView {

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
