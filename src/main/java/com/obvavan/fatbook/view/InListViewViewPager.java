/*
 * Works exactly like ViewPager; only the context-and-attributes constructor that XML inflation
 * calls is declared.
 */
package com.obvavan.fatbook.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the big-image browser.
 */
public class InListViewViewPager extends ViewPager {

    public InListViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
