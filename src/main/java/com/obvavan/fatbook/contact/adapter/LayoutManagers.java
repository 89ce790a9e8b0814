/*
 * Supplies factories that defer building a RecyclerView layout manager until a list is given. Each
 * static method captures its arguments in an anonymous LayoutManagerCreator, so one creator yields
 * a fresh manager for every list it is applied to. The linear and grid managers take their context
 * from that list, while the staggered grid needs none.
 */
package com.obvavan.fatbook.contact.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 一些LayoutManager的创建器.
 *
 */
public class LayoutManagers {
    public interface LayoutManagerCreator {
        /**
         * Receives the target list; every creator here returns a new manager on each call.
         */
        LayoutManager create(RecyclerView $list);
    }

    public static LayoutManagerCreator linear() {
        return new LayoutManagerCreator() {
            public LayoutManager create(RecyclerView $list) {
                return new LinearLayoutManager($list.getContext());
            }
        };
    }

    /**
     * Orientation and reverseLayout are handed unchanged to LinearLayoutManager.
     */
    public static LayoutManagerCreator linear(final int $orientation, final boolean $reverseLayout) {
        return new LayoutManagerCreator() {
            public LayoutManager create(RecyclerView $list) {
                return new LinearLayoutManager($list.getContext(), $orientation, $reverseLayout);
            }
        };
    }

    public static LayoutManagerCreator grid(final int $spanCount) {
        return new LayoutManagerCreator() {
            public LayoutManager create(RecyclerView $list) {
                return new GridLayoutManager($list.getContext(), $spanCount);
            }
        };
    }

    public static LayoutManagerCreator grid(final int $spanCount, final int $orientation, final boolean $reverseLayout) {
        return new LayoutManagerCreator() {
            public LayoutManager create(RecyclerView $list) {
                return new GridLayoutManager($list.getContext(), $spanCount, $orientation, $reverseLayout);
            }
        };
    }

    /**
     * columns is the span count across the given orientation.
     */
    public static LayoutManagerCreator staggeredGrid(final int $columns, final int $orientation) {
        return new LayoutManagerCreator() {
            public LayoutManager create(RecyclerView $list) {
                return new StaggeredGridLayoutManager($columns, $orientation);
            }
        };
    }


}
