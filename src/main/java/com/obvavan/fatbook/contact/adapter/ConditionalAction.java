/*
 * Wraps either a no-argument action or a value consumer, optionally guarded by a boolean callable.
 * execute() runs only the action and execute(T) only the consumer; each does nothing when its
 * target is null or the condition returns false.
 */
package com.obvavan.fatbook.contact.adapter;

import java.util.concurrent.Callable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ConditionalAction<T> {

    private Action completeAction;

    private Consumer<T> consumer;

    private Callable<Boolean> condition;

    public ConditionalAction(Action $completeAction) {
        completeAction = $completeAction;
    }

    public ConditionalAction(Consumer<T> $onNext) {
        consumer = $onNext;
    }

    public ConditionalAction(Callable<Boolean> $condition, Action $completeAction) {
        condition = $condition;
        completeAction = $completeAction;
    }

    public ConditionalAction(Consumer<T> $onNext, Callable<Boolean> $condition) {
        consumer = $onNext;
        condition = $condition;
    }

    public void execute() throws Exception {
        if (null != completeAction && checkCondition())
            completeAction.run();
    }

    private boolean checkCondition() throws Exception {
        // A missing condition counts as true; a present one is called afresh on every execute, and
        // its exceptions reach the caller.
        return null == condition ? true : condition.call();
    }

    public void execute(T $value) throws Exception {
        if (null != consumer && checkCondition())
            consumer.accept($value);
    }

}
