/*
 * Validates the book form held in bookRequest and, if it passes, sends it to BookApi as an add, an
 * add-remark or an offline re-edit, chosen by a mode string. Validation failures and results are
 * reported through the inherited message, loading and success subjects. BookSavedConsumer handles
 * the response and stores the saved book in the book field, and BookSaveErrorConsumer handles
 * failures.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.support.annotation.NonNull;

import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookInfo;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BookEditViewModel extends BaseViewModel {

    /**
     * 书籍当前编辑内容
     */
    public final BookInfo bookRequest = new BookInfo();

    /**
     * 书籍当前状态
     */
    public BookVO book;

    @Override
    public int getFooterType() {
        return 0;
    }

    /**
     * Checks run in a fixed order and only the first failure is posted, so an empty form reports
     * only the missing purpose. Returns null when validation fails, and otherwise the
     * subscription, which callers may dispose to drop the response.
     */
    public Disposable save(String bizOpMode) throws Exception {
        if (bookRequest.getPurposeKindId() == null || bookRequest.getPurposeKindId() == 0) {
            messageSubject.onNext("请选择您的用意");
        } else if (StringUtils.isNullOrEmpty(bookRequest.getTitle())) {
            messageSubject.onNext("请输入书名");
        } else if (StringUtils.isNullOrEmpty(bookRequest.getAuthor())) {
            messageSubject.onNext("请输入作者姓名");
        } else if (StringUtils.isNullOrEmpty(bookRequest.getRemark())) {
            messageSubject.onNext("请输入您的评价");
        } else if (bookRequest.getPurposeKindId() == 30 && StringUtils.isNullOrEmpty(bookRequest.getBorrowTime())) {
            messageSubject.onNext("请输入出借时长");
        } else if (StringUtils.isNullOrEmpty(bookRequest.getImageIds())) {
            messageSubject.onNext("请选择书的照片");
        } else if (bookRequest.getCoverIconId() == null) {
            messageSubject.onNext("请选择书的封面图");
        } else {
            loadingSubject.onNext(true);
            // Mode matching ignores case, and a null or unknown mode falls through to a plain add.
            // Both non-add modes send the book currently held by ComposeState.
            BookVO template = ComposeState.current.getBookVO();
            Flowable<BookVO> action;
            if ("addRemark".equalsIgnoreCase(bizOpMode)) {
                action = BookApi.addRemark(bookRequest, template);
            } else if ("again_publish".equalsIgnoreCase(bizOpMode)) {
                action = BookApi.editOffline(bookRequest, ComposeState.current.getBookVO());
            } else {
                action = BookApi.add(bookRequest);
            }

            return
                action
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookSavedConsumer.create(this), errorConsumer());
        }
        return null;
    }

    @NonNull
    private Consumer<Throwable> errorConsumer() {
        return BookSaveErrorConsumer.create(this);
    }
}
