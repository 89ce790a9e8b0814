/*
 * Uploads images or files through QiniuUploadApi and republishes each finished QiniuUploadTask on
 * uploadResults. Both upload overloads run the request on the io scheduler and deliver on the main
 * thread. They raise and clear the inherited loading flag and share one error consumer that sends
 * the failure message to messageSubject. Subscribers must attach to uploadResults before a result
 * arrives, because a PublishSubject does not replay earlier items.
 */
package com.obvavan.fatbook.viewmodel.upload;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.jph.takephoto.model.TImage;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.integration.QiniuUploadApi;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class UploadViewModel extends RxViewModel {

    public final ObservableBoolean uploading = new ObservableBoolean(false);
    public final PublishSubject<QiniuUploadTask> uploadResults = PublishSubject.create();
    /**
     * Upload type fixed at construction and used by upload(TImage).
     */
    private int type;

    public UploadViewModel(int type) {
        this.type = type;
    }

    public Disposable upload(TImage image) {
        loadingSubject.onNext(true);
        return QiniuUploadApi.upload(type,image)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(task -> {
                                 LogUtil.d("QiniuUploadViewModel", task.toString());
                                 loadingSubject.onNext(false);
                                 // The loading flag is cleared before the task is published, so
                                 // subscribers see loading already off.
                                 uploadResults.onNext(task);
                             }, createErrorConsumer());
    }

    /**
     * The type parameter shadows the field, so this overload uses the caller's type instead of the
     * one given to the constructor.
     */
    public Disposable upload(String path,long size,int type) {
        loadingSubject.onNext(true);
        return QiniuUploadApi.upload(type,path,size)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(task -> {
                                 LogUtil.d("QiniuUploadViewModel", task.toString());
                                 loadingSubject.onNext(false);
                                 uploadResults.onNext(task);
                             }, createErrorConsumer());
    }

    /**
     * Clears the loading flag before reporting, then forwards the throwable's message to
     * messageSubject for every error type.
     */
    @NonNull
    private Consumer<Throwable> createErrorConsumer() {
        return e1 -> {

            loadingSubject.onNext(false);

            if (e1 instanceof ApiError) {
                messageSubject.onNext(e1.getMessage());
            } else if (e1 instanceof NetError) {
                messageSubject.onNext(e1.getMessage());
            } else {
                messageSubject.onNext(e1.getMessage());
            }
        };
    }
}
