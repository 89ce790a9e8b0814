/*
 * RxJava Consumer bound to one BookDetailActivity. Each emitted value is cast to Boolean and
 * passed, with that activity, to BookDetailActivity.handleDetailSuccess.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookDetailActivity。
 */
final class BookDetailSuccessConsumer implements Consumer {
    private final BookDetailActivity activity;

    private BookDetailSuccessConsumer(BookDetailActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookDetailActivity activity) {
        return new BookDetailSuccessConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Raw Consumer type: a non-Boolean value fails this cast with ClassCastException at run
        // time.
        BookDetailActivity.handleDetailSuccess(activity, (Boolean) result);
    }
}
