/*
 * Click listener that holds one BookAddActivity and one ImageButton. On each click it passes both,
 * plus the clicked view, to the static BookAddActivity.handleAddClick.
 */
package com.obvavan.fatbook.activity.book;

import android.view.View;
import android.widget.ImageButton;

/**
 * 将 ImageButton 的点击转发给 BookAddActivity。
 */
final class BookAddButtonClickListener implements View.OnClickListener {
    private final BookAddActivity activity;
    private final ImageButton button;

    private BookAddButtonClickListener(BookAddActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * The constructor is private, so instances come only from this factory. It returns a new one
     * per call, typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(BookAddActivity activity, ImageButton button) {
        return new BookAddButtonClickListener(activity, button);
    }

    @Override
    public void onClick(View v) {
        BookAddActivity.handleAddClick(activity, button, v);
    }
}
