/*
 * RxJava Consumer bound to one BookDetailActivity. Each emitted value is cast to Boolean and
 * handed, with that activity, to the static BookDetailActivity.handleAcceptResult.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookDetailActivity。
 */
final class BookDetailAcceptConsumer implements Consumer {
    private final BookDetailActivity activity;

    private BookDetailAcceptConsumer(BookDetailActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookDetailActivity activity) {
        return new BookDetailAcceptConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // The Consumer type is raw, so the cast is checked only at run time: a value that is not a
        // Boolean throws ClassCastException.
        BookDetailActivity.handleAcceptResult(activity, (Boolean) result);
    }
}
