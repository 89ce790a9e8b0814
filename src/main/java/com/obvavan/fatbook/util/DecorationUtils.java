package com.obvavan.fatbook.util;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

/**
 * Item decorations for RecyclerBindings.setDataList, made for the list they decorate.
 */
public class DecorationUtils {

    public interface ItemDecoration {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    /**
     * A thin line between the rows of a vertical list.
     */
    public static ItemDecoration defaultDivider() {
        return recyclerView -> new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }
}
