/*
 * A CoordinatorLayout behavior that accepts only purely vertical nested scrolls, ignores their
 * scroll deltas and reports every nested fling as consumed. The (Context, AttributeSet)
 * constructor lets CoordinatorLayout create it from a layout_behavior attribute.
 */
package com.obvavan.fatbook.activity.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class AlphaBehavior extends CoordinatorLayout.Behavior<View> {

    public AlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // This is an equality check, not a bitmask test, so a scroll that reports both axes gets
        // false and this behavior does not take part in it.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * The body is empty, so accepted vertical scrolls do not move or change the child.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Returning true reports the fling as consumed by this behavior, whatever the velocities
        // are.
        return true;
    }
}
