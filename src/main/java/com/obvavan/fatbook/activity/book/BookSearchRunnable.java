/*
 * Runnable that does no work of its own: run calls BookSearchActivity.refreshSearch with the
 * activity given to create.
 */
package com.obvavan.fatbook.activity.book;

/**
 * 转发给 BookSearchActivity 执行的任务。
 */
final class BookSearchRunnable implements Runnable {
    private final BookSearchActivity activity;

    private BookSearchRunnable(BookSearchActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BookSearchActivity activity) {
        return new BookSearchRunnable(activity);
    }

    @Override
    public void run() {
        BookSearchActivity.refreshSearch(activity);
    }
}
