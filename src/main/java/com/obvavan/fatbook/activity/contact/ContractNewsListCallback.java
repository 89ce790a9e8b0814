/*
 * A single shared stateless instance from lambdaFactory$ casts each RxJava value to Boolean and
 * passes it to ContractNewsListActivity.access$2800.
 */
package com.obvavan.fatbook.activity.contact;

import io.reactivex.functions.Consumer;

// Forwards each emitted flag to the activity's static handler.
final class ContractNewsListCallback implements Consumer {
    private static final ContractNewsListCallback INSTANCE = new ContractNewsListCallback();

    private ContractNewsListCallback() {
    }

    public static Consumer lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void accept(Object value) throws Exception {
        // A non-Boolean value throws ClassCastException here, and the cast lets null through
        // unchanged.
        ContractNewsListActivity.access$2800((Boolean) value);
    }
}
