/*
 * Each lambdaFactory$ call builds a new RxJava Consumer that holds one ContractPushListActivity
 * and passes every value, cast to Boolean, to access$2700 together with that activity.
 */
package com.obvavan.fatbook.activity.contact;

import io.reactivex.functions.Consumer;

// Forwards each emitted flag to the given activity.
final class ContractPushListCallback implements Consumer {
    /**
     * This is a strong reference, so the activity stays reachable for as long as this consumer is
     * held.
     */
    private final ContractPushListActivity activity;

    private ContractPushListCallback(ContractPushListActivity activity) {
        this.activity = activity;
    }

    public static Consumer lambdaFactory$(ContractPushListActivity activity) {
        return new ContractPushListCallback(activity);
    }

    @Override
    public void accept(Object value) throws Exception {
        ContractPushListActivity.access$2700(this.activity, (Boolean) value);
    }
}
