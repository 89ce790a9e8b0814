/*
 * RxJava Consumer bound to one BookDetailActivity. Each emitted value is cast to Boolean and
 * passed, with that activity, to BookDetailActivity.handleDetailFailure.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookDetailActivity。
 */
final class BookDetailFailureConsumer implements Consumer {
    private final BookDetailActivity activity;

    private BookDetailFailureConsumer(BookDetailActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookDetailActivity activity) {
        return new BookDetailFailureConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Raw Consumer type: a non-Boolean value fails this cast with ClassCastException at run
        // time.
        BookDetailActivity.handleDetailFailure(activity, (Boolean) result);
    }
}
