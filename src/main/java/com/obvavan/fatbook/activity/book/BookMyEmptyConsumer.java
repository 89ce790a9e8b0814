/*
 * Stateless Consumer shared as a singleton: create always returns the same INSTANCE. accept casts
 * each value to Boolean and passes it to the static BookMyActivity.handleMyEmpty, which takes no
 * activity.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

/**
 * 将结果转发给 BookMyActivity 的静态处理方法。
 */
final class BookMyEmptyConsumer implements Consumer {
    private static final BookMyEmptyConsumer INSTANCE = new BookMyEmptyConsumer();

    private BookMyEmptyConsumer() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object result) throws Exception {
        BookMyActivity.handleMyEmpty((Boolean) result);
    }
}
