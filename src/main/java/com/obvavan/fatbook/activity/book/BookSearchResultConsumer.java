/*
 * RxJava Consumer bound to one BookSearchActivity. Each emitted value is cast to Boolean and
 * handed, with that activity, to BookSearchActivity.handleSearchOutcome.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookSearchActivity。
 */
final class BookSearchResultConsumer implements Consumer {
    private final BookSearchActivity activity;

    private BookSearchResultConsumer(BookSearchActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BookSearchActivity activity) {
        return new BookSearchResultConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Raw Consumer type: a value that is not a Boolean fails this cast with
        // ClassCastException.
        BookSearchActivity.handleSearchOutcome(activity, (Boolean) result);
    }
}
