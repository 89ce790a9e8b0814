/*
 * RxJava Consumer bound to one BookSearchActivity. Each emitted value is cast to Boolean and
 * passed, with that activity, to BookSearchActivity.handleSearchResult.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookSearchActivity。
 */
final class BookSearchConsumer implements Consumer {
    private final BookSearchActivity activity;

    private BookSearchConsumer(BookSearchActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookSearchActivity activity) {
        return new BookSearchConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Raw Consumer type: a non-Boolean value throws ClassCastException here.
        BookSearchActivity.handleSearchResult(activity, (Boolean) result);
    }
}
