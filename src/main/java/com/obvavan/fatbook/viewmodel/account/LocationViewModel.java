/*
 * Reports the device location to the server through BookApi.uploadLocation, running the call on an
 * IO thread and handling the outcome on the main thread; success has no effect, and a failure only
 * pushes the error's message to the inherited messageSubject.
 */
package com.obvavan.fatbook.viewmodel.account;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.base.RxViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LocationViewModel extends RxViewModel {

    /**
     * The caller holds the returned Disposable and can dispose it to drop a pending upload.
     */
    public Disposable uploadLocation()  {
        return BookApi.uploadLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, throwable -> {

                    if (throwable instanceof ApiError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else if (throwable instanceof NetError) {
                        messageSubject.onNext(throwable.getMessage());
                    } else {
                        messageSubject.onNext(throwable.getMessage());
                    }
                });
    }
}
