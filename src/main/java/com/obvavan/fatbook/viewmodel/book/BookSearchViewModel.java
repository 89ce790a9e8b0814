/*
 * Drives a paged book search list. A keyword, given at construction or pushed later through
 * keywordSubject, is sent as the title of a shared search request, and each returned book is
 * wrapped in a BookItemViewModel in the inherited dataList. loadLatest replaces the list with page
 * 1. loadMoreTrigger appends the next page through loadMore, using hasMore as an in-progress flag
 * so only one page request runs at a time. Errors from either path reach messageSubject through
 * errorConsumer.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookSearchRequest;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.util.LogUtil;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class BookSearchViewModel extends BaseViewModel {

    public Context context;
    private String keyword;
    public PublishSubject<String> keywordSubject = PublishSubject.create();

    public BookSearchViewModel(Context context,String keyword){
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public void onStart() {
        // The first search runs only for a non-empty keyword. Each later keyword arriving on
        // keywordSubject replaces the keyword and reloads from page 1.
        if (!StringUtils.isNullOrEmpty(keyword)){
            loadLatest();
        }
        keywordSubject.subscribe(newKeyword -> {
            setmKeyword(newKeyword);
            loadLatest();
        });
    }

    public void setmKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    /**
     * Shared by both loads. Only loadLatest sets its title, so loadMore pages through the results
     * of the last keyword searched.
     */
    private BookSearchRequest searchRequest = new BookSearchRequest();

    public AdapterBinder adapter = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            // View type 0 maps to the footer layout and 1 to a book row; any other type yields 0.
            switch (viewType) {
                case 0:
                    return R.layout.rv_footer;

                case 1:
                    return R.layout.view_book_item;
            }
            return 0;
        }

        @Override
        public int bindingVariable(Object data, int position) {
            // data binding variable id of the item model
            return 10;
        }

        @Override
        public int itemViewType(int position) {
            BookItemViewModel item = ((BookItemViewModel) dataList.get(position));
            return item.getType();
        }
    };

    public Disposable loadLatest(){
        searchRequest.setTitle(keyword);
        return BookApi.search(searchRequest, 1)
                .subscribeOn(Schedulers.io()) //网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
                .subscribe(list -> {
                    // A fresh result restarts paging at 1 and re-enables refresh before the list
                    // is rebuilt.
                    page = 1;
                    refreshable.set(true);
                    dataList.clear();
                    for (BookVO vo : list) {
                        dataList.add(new BookItemViewModel(context, vo));
                    }
                    dismissSubject.onNext(true);
                    LogUtil.d("BookSearchViewModel", "loadLatest done. " + dataList.size());
                }, errorConsumer());

    }

    @NonNull
    private Consumer<Throwable> errorConsumer() {
        return throwable -> {
            // Clearing hasMore on failure lets loadMoreTrigger start another page request.
            hasMore.set(false);
            if (throwable instanceof ApiError) {
                messageSubject.onNext(throwable.getMessage());
            } else if (throwable instanceof NetError) {
                messageSubject.onNext(throwable.getMessage());
            } else {
                messageSubject.onNext(throwable.getMessage());
            }
        };
    }

    public Disposable loadMore(){
        // The page is advanced before the request and stepped back on failure, so a failed request
        // for page 3 leaves page at 2 and the next trigger asks for page 3 again.
        page = page + 1;
        return BookApi.search(searchRequest, page)
                .subscribeOn(Schedulers.io()) //网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
                .subscribe(list -> {
                    // An empty page sets refreshable to false, and refreshSubject then receives
                    // false.
                    if (list.size() == 0) {
                        refreshable.set(false);
                    }
                    for (BookVO vo : list) {
                        dataList.add(new BookItemViewModel(context, vo));
                    }
                    // Clearing hasMore once the page is appended lets the next trigger fire.
                    hasMore.set(false);
                    refreshSubject.onNext(list.size() > 0);
                }, throwable -> {
                    page = page - 1;
                    errorConsumer().accept(throwable);
                });

    }

    public ConditionalAction<Integer> loadMoreTrigger = new ConditionalAction<>(integer -> {
        // hasMore is true while a page request is outstanding, so repeated triggers are ignored
        // until loadMore's success or error handler clears it. The returned Disposable is kept in
        // disposables.
        if (hasMore.get()) return;

        hasMore.set(true);
        disposables.add(BookSearchViewModel.this.loadMore());
    });
}
