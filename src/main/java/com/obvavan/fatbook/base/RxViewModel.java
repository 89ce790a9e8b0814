package com.obvavan.fatbook.base;

import io.reactivex.subjects.PublishSubject;

/**
 * Base of the request view models. A screen shows messageSubject as toasts and loadingSubject as
 * its loading indicator (BaseActivity/BaseFragment bindToast and bindLoading).
 */
public abstract class RxViewModel {

    public final PublishSubject<String> messageSubject = PublishSubject.create();

    public final PublishSubject<Boolean> loadingSubject = PublishSubject.create();
}
