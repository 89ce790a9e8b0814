/*
 * Extends RecyclerView so that a drag moving past the touch slop on both axes closes any opened
 * swipe items in the contact adapter. Every event is still passed on to the normal RecyclerView
 * handling.
 */
package com.obvavan.fatbook.widget.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obvavan.fatbook.contact.adapter.ContactAdapter;

public class TouchableRecyclerView extends RecyclerView {

    private Context context;

    int downX = 0;
    int downY = 0;
    int touchSlop;

    public TouchableRecyclerView(Context context) {
        this(context, null);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context) {
        context = _context;
        // The scaled slop is the platform's minimum pixel distance treated as a drag on this
        // device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                downY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                //如果横向和纵向的移动都超过阈值，我们就关闭所有展开的item.
                if (Math.abs(downX - x) > touchSlop && Math.abs(y - downY) > touchSlop) {
                    closeAllOpenedItem();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void closeAllOpenedItem() {
        // The adapter must be a ContactAdapter, otherwise the cast throws ClassCastException.
        if (getAdapter() != null) {
            ((ContactAdapter) getAdapter()).closeOpenedSwipeItemLayoutWithAnim();
        }
    }
}
