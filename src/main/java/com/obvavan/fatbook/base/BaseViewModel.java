package com.obvavan.fatbook.base;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the list and detail view models. The screen registers it with addLifecycleObserver, so
 * onStart runs when the screen first starts and onDestroy disposes what the model subscribed.
 */
public abstract class BaseViewModel extends RxViewModel implements LifecycleListener {

    /**
     * A first page or a detail has loaded.
     */
    public final PublishSubject<Boolean> dismissSubject = PublishSubject.create();

    /**
     * A further page has loaded: true when it added rows.
     */
    public final PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    public final PublishSubject<Boolean> successSubject = PublishSubject.create();

    public final ObservableArrayList<Object> dataList = new ObservableArrayList<>();

    /**
     * Set while a request is in flight, so a second load-more trigger is ignored.
     */
    public final ObservableBoolean hasMore = new ObservableBoolean(false);

    /**
     * Cleared once a page comes back empty.
     */
    public final ObservableBoolean refreshable = new ObservableBoolean(true);

    /**
     * Shows the empty-list footer.
     */
    public final ObservableBoolean showFooter = new ObservableBoolean(false);

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The 1-based page last requested.
     */
    public int page = 1;

    /**
     * The view type of the footer row in the model's adapter.
     */
    public abstract int getFooterType();

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }
}
