// Stand-in for IndexRecyclerView's swipe row (com.jiang.android.lib.widget.SwipeItemLayout): two
// children, the first the menu (bottom) view, laid out at the right edge at its own width, the
// second the top view at full size. Dragging the top view left (while swipeable) reveals the
// menu; on release it opens fully or closes, whichever is nearer. The delegate (SwipeItemLayout.a_2)
// hears when an opening starts, and when the row has opened or closed.
package com.jiang.android.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeItemLayout extends FrameLayout {
    public interface a_2 {
        void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout);
    }

    private final int touchSlop;
    private a_2 delegate;
    private boolean swipeAble = true;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void close() {
        View top = topView();
        if (top != null) {
            top.animate().cancel();
            top.setTranslationX(0f);
        }
        settle(false);
    }

    public void closeWithAnim() {
        animateTo(false);
    }

    private View topView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void settle(boolean opened) {
        boolean changed = open != opened;
        open = opened;
        if (changed && delegate != null) {
            if (opened) {
                delegate.onSwipeItemLayoutOpened(this);
            } else {
                delegate.onSwipeItemLayoutClosed(this);
            }
        }
    }

    private void animateTo(final boolean opened) {
        View top = topView();
        if (top == null) {
            settle(false);
            return;
        }
        top.animate().cancel();
        top.animate().translationX(opened ? -menuWidth() : 0f).setListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    settle(opened);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int menuRight = getWidth() - getPaddingRight();
            menu.layout(menuRight - menu.getMeasuredWidth(), menu.getTop(), menuRight, menu.getBottom());
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!swipeAble || topView() == null || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        dragging = true;
        downX = ev.getX();
        startOffset = -topView().getTranslationX();
        getParent().requestDisallowInterceptTouchEvent(true);
        if (!open && dx < 0 && delegate != null) {
            delegate.onSwipeItemLayoutStartOpen(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startsDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return swipeAble;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    float offset = Math.max(0f, Math.min(menuWidth(), startOffset + downX - ev.getX()));
                    topView().setTranslationX(-offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(-topView().getTranslationX() > menuWidth() / 2f);
                }
                return true;
            default:
                return true;
        }
    }
}
