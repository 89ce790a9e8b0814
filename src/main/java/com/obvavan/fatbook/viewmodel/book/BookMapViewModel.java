/*
 * Fetches the books related to one book for the inherited page value and keeps them in
 * relatedBooks, replacing any earlier result.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.support.annotation.NonNull;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载与书本相关的书本列表
 */
public class BookMapViewModel extends BaseViewModel {

    public final List<BookVO> relatedBooks = new ArrayList<>();

    private BookVO book;

    public BookMapViewModel(final BookVO book) {
        this.book = book;
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    @Override
    public void onStart() {
        // Starts the load and does not keep the returned subscription.
        loadLatest();
    }

    public Disposable loadLatest() {
        // The loading indicator is raised first. On success it is lowered and dismissSubject is
        // signalled, and on failure errorHandler lowers it and posts the message.
        loadingSubject.onNext(true);
        return BookApi.refsByBook(book, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            // Clearing before addAll makes each load replace the list instead of
                            // growing it.
                            relatedBooks.clear();
                            relatedBooks.addAll(result);
                            loadingSubject.onNext(false);
                            dismissSubject.onNext(true);
                            LogUtil.d("BookMapViewModel", "loadLatest done. " + dataList.size());
                        }
                        , errorHandler()
                );
    }

    /**
     * Every error type posts the same message after hasMore and the loading flag have been
     * cleared.
     */
    @NonNull
    private io.reactivex.functions.Consumer<Throwable> errorHandler() {
        return (error) -> {
            this.hasMore.set(false);
            loadingSubject.onNext(false);
            if (error instanceof ApiError) {
                messageSubject.onNext(error.getMessage());
            } else if (error instanceof NetError) {
                messageSubject.onNext(error.getMessage());
            } else {
                messageSubject.onNext(error.getMessage());
            }
        };
    }
}
