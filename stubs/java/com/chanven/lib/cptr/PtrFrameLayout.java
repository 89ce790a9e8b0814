// Stand-in for the pull-to-refresh layout with load-more (com.chanven.lib.cptr.PtrFrameLayout):
// lays out its single content child at its own size; a downward pull past a threshold, while the
// handler allows it, or autoRefresh() starts a refresh (the handler's onRefreshBegin) until
// refreshComplete(). When the content is a RecyclerView scrolled to its end while load-more is
// enabled, it calls the OnLoadMoreListener until loadMoreComplete(hasMore), which also says
// whether load-more stays enabled. Draws no header of its own.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends ViewGroup {
    /**
     * The pulled distance is halved before it moves the content. The library's default resistance
     * is 1.7, and it can be changed with setResistance, which this stub does not have.
     */
    private static final float RESISTANCE = 2f;
    /**
     * Here a refresh needs a fixed pull of 60dp. The library instead measures that distance as a
     * ratio of the header height, 1.2 by default.
     */
    private static final int REFRESH_DISTANCE_DP = 60;

    private final int touchSlop;
    private final float refreshDistance;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean disableWhenHorizontalMove;
    private boolean pulling;
    private boolean horizontalMove;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Without a header to scroll in, the refresh starts at once either way. */
    public void autoRefresh(boolean atOnce) {
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    private void startRefresh() {
        if (refreshing || ptrHandler == null) {
            return;
        }
        refreshing = true;
        ptrHandler.onRefreshBegin(this);
    }

    private void tryLoadMore() {
        if (loadMoreEnable && !loadingMore && !refreshing && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == content() && child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        boolean shown = content != null && content.getVisibility() != GONE;
        if (shown) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, content.getMeasuredWidth() + horizontalPadding);
            height = Math.max(height, content.getMeasuredHeight() + verticalPadding);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (shown) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - horizontalPadding), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - verticalPadding), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    /** Starts a pull once a move goes down past the touch slop with the handler's consent. */
    private boolean startsPull(MotionEvent ev) {
        View content = content();
        if (refreshing || horizontalMove || content == null || !isEnabled()) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (disableWhenHorizontalMove && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            horizontalMove = true;
            return false;
        }
        if (dy > touchSlop && dy > Math.abs(dx) && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, content)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                horizontalMove = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulling || startsPull(ev);
            default:
                return pulling;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                horizontalMove = false;
                return content != null && isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (pulling || startsPull(ev)) {
                    content.setTranslationY(Math.max(0f, (ev.getY() - downY) / RESISTANCE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationY() >= refreshDistance;
                    // On release the content always slides back to the top, even when a refresh
                    // starts. The library by default keeps the header showing at its height until
                    // refreshComplete().
                    content.animate().translationY(0f);
                    if (refresh) {
                        startRefresh();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
