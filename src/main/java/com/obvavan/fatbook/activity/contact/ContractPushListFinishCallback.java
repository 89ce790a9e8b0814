/*
 * Unlike the per-activity push callback, this one holds no activity, so lambdaFactory$ returns the
 * same INSTANCE to every caller, which forwards to access$2800.
 */
package com.obvavan.fatbook.activity.contact;

import io.reactivex.functions.Consumer;

// Forwards each emitted flag to the activity's static handler.
final class ContractPushListFinishCallback implements Consumer {
    private static final ContractPushListFinishCallback INSTANCE = new ContractPushListFinishCallback();

    private ContractPushListFinishCallback() {
    }

    public static Consumer lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void accept(Object value) throws Exception {
        // A non-Boolean value throws ClassCastException, and the cast lets null through unchanged.
        ContractPushListActivity.access$2800((Boolean) value);
    }
}
