/*
 * RxJava Consumer bound to one BookMyActivity. Each emitted value is cast to Boolean and passed,
 * with that activity, to BookMyActivity.handleMyResult.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookMyActivity。
 */
final class BookMyConsumer implements Consumer {
    private final BookMyActivity activity;

    private BookMyConsumer(BookMyActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookMyActivity activity) {
        return new BookMyConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Raw Consumer type: a non-Boolean value throws ClassCastException here.
        BookMyActivity.handleMyResult(activity, (Boolean) result);
    }
}
