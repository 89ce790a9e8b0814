// Stand-in for IndexRecyclerView's sticky-headers decoration (the obfuscated com.jiang.android.lib.a.a.i):
// leaves room above the first item of each header id and draws that header there; the header of
// the top visible item stays pinned to the top until the next header pushes it up. Headers are
// built once per id and kept until invalidateHeaders(); a header whose view is GONE takes no room.
package com.jiang.android.lib.a.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Headers are placed only above items in a vertical, top-to-bottom list. The sticky-headers
 * decoration this stands for also handles horizontal and reversed layouts.
 */
public class i extends RecyclerView.ItemDecoration {
    private final h adapter;
    private final LongSparseArray<View> headers = new LongSparseArray<>();

    public i(h adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
        headers.clear();
    }

    private boolean startsSection(int position) {
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, header.getLayoutParams().height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            if (width > 0) {
                headers.put(id, header);
            }
        }
        return header;
    }

    private int headerHeight(RecyclerView parent, int position) {
        View header = header(parent, position);
        return header.getVisibility() == View.GONE ? 0 : header.getHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsSection(position)) {
            outRect.top = headerHeight(parent, position);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long drawnId = Long.MIN_VALUE;
        for (int c = 0; c < count; c++) {
            View child = parent.getChildAt(c);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            boolean pinned = drawnId == Long.MIN_VALUE;
            if (id < 0 || id == drawnId || (!pinned && !startsSection(position))) {
                continue;
            }
            View header = header(parent, position);
            drawnId = id;
            if (header.getVisibility() == View.GONE) {
                continue;
            }
            int height = header.getHeight();
            int top = child.getTop() - height;
            if (pinned) {
                top = Math.max(top, parent.getPaddingTop());
                for (int n = c + 1; n < count; n++) {
                    int next = parent.getChildAdapterPosition(parent.getChildAt(n));
                    if (next != RecyclerView.NO_POSITION && next < adapter.getItemCount()
                            && startsSection(next) && adapter.getHeaderId(next) != id) {
                        top = Math.min(top, parent.getChildAt(n).getTop() - headerHeight(parent, next) - height);
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
