/*
 * Runnable that does no work of its own: run calls BookDetailActivity.refreshDetail with the
 * activity given to create.
 */
package com.obvavan.fatbook.activity.book;

/**
 * 转发给 BookDetailActivity 执行的任务。
 */
final class BookDetailRunnable implements Runnable {
    private final BookDetailActivity activity;

    private BookDetailRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BookDetailActivity activity) {
        return new BookDetailRunnable(activity);
    }

    @Override
    public void run() {
        BookDetailActivity.refreshDetail(activity);
    }
}
