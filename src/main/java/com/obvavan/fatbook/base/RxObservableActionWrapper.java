package com.obvavan.fatbook.base;

import com.obvavan.fatbook.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Pairs a view model's subject with the screen's action for it; registerObservers subscribes the
 * action and returns the subscription for the screen to dispose.
 */
public class RxObservableActionWrapper<T> {

    private final Observable<T> observable;

    private final Consumer<T> action;

    public RxObservableActionWrapper(Observable<T> observable, Consumer<T> action) {
        this.observable = observable;
        this.action = action;
    }

    public Disposable registerObservers() {
        return observable.subscribe(action, throwable -> LogUtil.e("RxObservableActionWrapper", throwable));
    }
}
