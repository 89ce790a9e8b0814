/*
 * View.OnClickListener bound to one BookDetailActivity. Every click calls the static
 * BookDetailActivity.handleDetailClick with that activity and the clicked view.
 */
package com.obvavan.fatbook.activity.book;

import android.view.View;

/**
 * 将点击事件转发给 BookDetailActivity。
 */
final class BookDetailClickListener implements View.OnClickListener {
    private final BookDetailActivity activity;

    private BookDetailClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way in. It returns a new instance
     * per call.
     */
    public static View.OnClickListener create(BookDetailActivity activity) {
        return new BookDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        BookDetailActivity.handleDetailClick(activity, view);
    }
}
