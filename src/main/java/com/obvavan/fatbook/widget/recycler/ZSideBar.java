package com.obvavan.fatbook.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Index bar bound to a list whose adapter is an ItemProvider: a touched letter scrolls the list to
 * the first item with that index.
 */
public class ZSideBar extends SideBar {

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithRecycler(final TouchableRecyclerView recycler) {
        setOnTouchingLetterChangedListener(letter -> {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (!(adapter instanceof ItemProvider)) {
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Indexable item = ((ItemProvider) adapter).getItem(i);
                if (item != null && letter.equals(item.getIndex())) {
                    recycler.scrollToPosition(i);
                    return;
                }
            }
        });
    }
}
