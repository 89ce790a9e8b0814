/*
 * Loads the latest books page by page and, for signed-in users, merges one message item into each
 * page as an ad row. Signed-in loads start in loadLatestG or loadMoreG, which fetch a message and
 * then chain into loadLatest or loadMore; signed-out loads call those directly. Each page is
 * appended to visibleBooks while matching item view models are appended to dataList, keeping both
 * index-aligned for itemBinder. hasMore acts as a load-in-progress flag shared by loadMoreTrigger
 * and every completion path.
 */
package com.obvavan.fatbook.viewmodel.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.book.AdItemViewModel;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.book.PageSizeViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookLatestListViewModel extends BaseViewModel {

    /**
     * Holds only the most recent page, including any inserted ad row; each load replaces it.
     */
    public List<BookVO> books = new ArrayList<>();
    /**
     * Every row shown so far, in dataList order; itemBinder reads it at the same position as
     * dataList.
     */
    public List<BookVO> visibleBooks = new ArrayList<>();
    /**
     * Chooses layouts and binding variables per row by checking whether the row's book has a null
     * id, which marks an inserted ad.
     */
    public AdapterBinder itemBinder = new AdapterBinder() {
        @Override
        public int resId(int layoutType) {
            switch (layoutType) {
                case 0:
                    return R.layout.rv_footer;
                case 1:
                    return R.layout.view_book_item;
                case 6:
                    return R.layout.view_ad_item;
                default:
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object item, int position) {
            if (visibleBooks.size() > 0 && visibleBooks.get(position).getId() == null ) {
                return       1;
            }
            return 10;
        }

        @Override
        public int itemViewType(int position) {
            // The cast must match how dataList was filled: rows with a null id hold
            // AdItemViewModel and others BookItemViewModel, so a mismatch throws
            // ClassCastException.
            return visibleBooks.size()>0&&visibleBooks.get(position).getId()==null? ((AdItemViewModel) dataList.get(position)).getType() : ((BookItemViewModel) dataList.get(position)).getType();
        }
    };


    public Context context;
    /**
     * The integer argument is ignored; a load starts only when hasMore is false, and setting it to
     * true first makes repeated triggers do nothing until the load finishes or fails.
     */
    public ConditionalAction<Integer> loadMoreTrigger = new ConditionalAction<>(integer -> {
        if (!this.hasMore.get()) {
            this.hasMore.set(true);

            // Signed-in users go through loadMoreG so the next message is fetched before the next
            // book page.
            if (ApiSession.instance.isSignin()) {
                disposables.add(this.loadMoreG());
            } else {
                disposables.add(this.loadMore());
            }

        }
    });
    private PageSizeViewModel pageParams;
    /**
     * Message from the last loadLatestG or loadMoreG, or null if none came back; it is inserted
     * into the next book page.
     */
    public MessageItemVo messageItem;

    public BookLatestListViewModel(Context context) {
        this.context = context;
        this.pageParams = new PageSizeViewModel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public int getFooterType() {
        return 0;
    }


    /**
     * Fetches the first book page and rebuilds all three lists from it.
     */
    public Disposable loadLatest() {
        // For signed-in users page is reset in loadLatestG instead, so each path resets it exactly
        // once.
        if (!ApiSession.instance.isSignin()) {
            page = 1;
        }

        this.pageParams.setPageSize(7);

        return BookApi.latest(1, 0, this.pageParams)
                .subscribeOn(      Schedulers.io())
                .observeOn(    AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            // Clearing first makes a refresh replace the list rather than append
                            // to it.
                            this.dataList.clear();
                            this.books.clear();
                            this.visibleBooks.clear();
                            books.addAll(list);

                            if(ApiSession.instance.isSignin()) {
                                if (messageItem != null) {
                                    this.insertAdItem(messageItem);
                                }else{
                                    this.visibleBooks.addAll(this.books);
                                }
                            }else{
                                this.visibleBooks.addAll(this.books);
                            }
                            for (BookVO book : books) {
                                if (book.getId() != null) {
                                    this.dataList.add(new BookItemViewModel(context, book));
                                } else {
                                    this.dataList.add(new AdItemViewModel(context, book));
                                }
                            }
                            dismissSubject.onNext(true);
                            LogUtil.d("BookLatestListViewModel", "loadLatest done. " + dataList.size());
                            Log.e("BookLatestListViewModel", "loadLatest done. " + dataList.size());

                        }, errorConsumer());

    }


    /**
     * Signed-in refresh: fetches the first message page, keeps its first item, then calls
     * loadLatest to fetch books and insert that item.
     */
    public Disposable loadLatestG() {
        if (ApiSession.instance.isSignin()) {
            this.page = 1;
        }


        return MessageApi.latest(1, 1, 5)
                .subscribeOn(    Schedulers.io())
                .observeOn(  AndroidSchedulers.mainThread())
                .subscribe(

                        book -> {

                            // Reset first so an empty message page leaves no stale item to insert.
                            this.messageItem = null;
                            if (book.getItems().size() != 0) {
                                this.messageItem = (MessageItemVo) book.getItems().get(0);
                            }
                            dismissSubject.onNext(true);
                            this.loadLatest();
                        }, errorConsumer());

    }


    /**
     * Builds the shared error handler; clearing hasMore lets loadMoreTrigger start a new load, and
     * every error type ends with its message sent to messageSubject.
     */
    @NonNull
    private Consumer<Throwable> errorConsumer() {
        return throwable -> {
            this.hasMore.set(false);
            if (throwable instanceof ApiError) {
                this.messageSubject.onNext((throwable).getMessage());
            } else if (throwable instanceof NetError) {
                this.messageSubject.onNext((throwable).getMessage());
            } else {
                this.messageSubject.onNext((throwable).getMessage());
            }
        };
    }


    /**
     * Fetches the next book page and appends it; signed-out users have page advanced here, while
     * signed-in users already had it advanced in loadMoreG.
     */
    public Disposable loadMore() {

        if (!ApiSession.instance.isSignin()) {
            this.page++;
        }

        this.pageParams.setPageSize(7);


        return BookApi.latest(this.page, 0, this.pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            // An empty page sets refreshable to false and steps page back, so the
                            // next attempt requests the same page number again.
                            if (list.size() == 0) {
                                this.refreshable.set(false);
                                this.page--;
                            }
                            if (list.size() > 0) {
                                // books is replaced with this page alone, so insertAdItem places
                                // the message only among the new books before they are appended to
                                // visibleBooks.
                                this.books.clear();
                                this.books.addAll(list);
                                if(ApiSession.instance.isSignin()) {
                                    if (messageItem != null) {
                                        this.insertAdItem(this.messageItem);
                                    }else{
                                        this.visibleBooks.addAll(this.books);
                                    }
                                }else{
                                    this.visibleBooks.addAll(this.books);
                                }
                                for (BookVO book : this.books) {
                                    if (book.getId() != null) {
                                        this.dataList.add(new BookItemViewModel(context, book));
                                    } else {
                                        this.dataList.add(new AdItemViewModel(context, book));
                                    }
                                }
                            }
                            this.hasMore.set(false);
                            this.refreshSubject.onNext(list.size() > 0);

                            Log.e("BookLatestListViewModel", "loadLatest done. " + dataList.size());
                        }, throwable -> {
                            // Undo the page increment so a retry asks for the same page.
                            this.page--;
                            errorConsumer().accept(throwable);
                        });

    }

    /**
     * Signed-in paging: advances page, fetches that message page, keeps its first item, reports
     * whether it had items, then chains into loadMore for the same page number.
     */
    public Disposable loadMoreG() {


        if (ApiSession.instance.isSignin()) {
            this.page++;
        }


        return MessageApi.latest(this.page, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(  AndroidSchedulers.mainThread())
                .subscribe(

                        book -> {

                            this.messageItem = null;
                            if (book.getItems().size() != 0) {
                                this.messageItem = (MessageItemVo) book.getItems().get(0);
                            }
                            this.refreshSubject.onNext(book.getItems().size() > 0);
                            disposables.add(this.loadMore());
                        }, throwable -> {
                            this.page--;
                            errorConsumer().accept(throwable);
                        });


    }


    /**
     * Places a row for vo among books by creation time, then appends all of books to visibleBooks.
     * With book times 30, 20, 10, ad time 25 goes in at index 1, giving 30, 25, 20, 10; ad time 5
     * finds every book newer and lands at index 2, giving 30, 20, 5, 10. With books empty the loop
     * never runs and no ad row is added.
     */
    final void insertAdItem(MessageItemVo vo) {
        int i = 0;
        int size = books.size();
        int index = 0;

        // Insert the ad before the first book that is not newer than it
        while (index < size) {
            i++;
            // i always equals index + 1 here, so i == size means this is the last book.
            if (books.get(index).getCreateTime().getTime() > vo.getCreateTime().getTime()) {

                // Every book is newer than the ad: it goes before the last one
                if (i == size) {
                    BookVO h = new BookVO();
                    h.setMessageVo(vo);
                    h.setAD(true);
                    books.add(index, h);
                }
                index++;
                continue;
            }
            BookVO h = new BookVO();
            h.setMessageVo(vo);
            h.setAD(true);
            books.add(index, h);
            break;
        }
        Log.e("BookLatestListViewModel", "loadLatest done2. " + books.size());

        this.visibleBooks.addAll(this.books);
    }

}
