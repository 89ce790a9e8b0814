/*
 * A view model behind the contact screens, running friend, blacklist, search and friends'-books
 * requests. Every call subscribes on the io scheduler and observes on the main thread. Results
 * either refill the inherited dataList with item view models, signalling through dismissSubject or
 * refreshSubject, or go out as EventBus events for the screen to handle. Four AdapterBinder fields
 * map each list's item type to a layout and cast dataList entries to one item class. An adapter
 * therefore only works with the loader that filled dataList: blacklist with blackFriendAdapter,
 * newlist with newFriendAdapter, the friend search with addFriendAdapter, and the book loaders
 * with myBookAdapter. loading2 is the shared busy flag, and errorHandler clears it and sends the
 * failure message to messageSubject.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.MyBookVO;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.apis.friend.FriendSearchParams;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.event.AddBlackEvent;
import com.obvavan.fatbook.event.AddFriendEvent;
import com.obvavan.fatbook.event.FriendListEvent;
import com.obvavan.fatbook.event.InboxMessageReadEvent;
import com.obvavan.fatbook.event.NewFriendsEvent;
import com.obvavan.fatbook.event.NullDataEvent;
import com.obvavan.fatbook.event.SaoResultEvent;
import com.obvavan.fatbook.event.SearchResultEvent;
import com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ContactViewModel extends BaseViewModel {

    /**
     * Busy flag for list requests; loadMoreTrigger reads it so a new page load does not start
     * while one is running.
     */
    public final ObservableBoolean loading2 = new ObservableBoolean(false); // 列表

    Context context;
    /**
     * Set by loadLatestFriend and reused by loadMoreFriend so later pages keep the same filters;
     * null until loadLatestFriend has run.
     */
    private FriendSearchParams searchQuery;

    public ContactViewModel(Context context) {
        this.context = context;
    }

    /**
     * Leaves dataList untouched; the friend list reaches the screen only through FriendListEvent.
     */
    public Disposable findMyFriendList() {
        loading2.set(true);
        return FriendApi.findMyFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friends -> {
                    loading2.set(false);
                    Log.d("ThomasDebug", "findMyFriendList : 获取通讯录列表 EventBus post前");
                    EventBus.getDefault().post(new FriendListEvent(friends));
                }, errorHandler());
    }

    /**
     * Resets paging to page 1 with 10 items per page. dataList is cleared only when the reply
     * arrives, so old rows stay until then. NullDataEvent carries true when the reply had no
     * books.
     */
    public Disposable newBookLoadLatest() {
        loading2.set(true);
        page = 1;
        return FriendApi.findFriendNewBook(1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mybooks -> {
                    dataList.clear();
                    loading2.set(false);
                    for (MyBookVO.BookItem vo: mybooks.getItems()) dataList.add(new MyBookItemViewModel(0, vo));
                    EventBus.getDefault().post(new NullDataEvent(dataList.size() <= 0));
                    dismissSubject.onNext(true);
                }, errorHandler());
    }

    /**
     * Does not set loading2 itself; loadMoreTrigger sets it before calling. The page is bumped
     * first, so after newBookLoadLatest (page 1) this asks for page 2.
     */
    public Disposable newBookLoadMoremy() {
        page++;
        return FriendApi.findFriendNewBook(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mybooks -> {
                    // An empty page means the end: further loading is turned off and page goes
                    // back, e.g. from 2 to 1, so the page count matches the rows shown.
                    if (mybooks.getItems().size() == 0) {
                        refreshable.set(false);
                        page--;
                    }
                    for (MyBookVO.BookItem vo: mybooks.getItems()) dataList.add(new MyBookItemViewModel(0, vo));
                    loading2.set(false);
                    // Tells the list whether any rows were appended.
                    refreshSubject.onNext(mybooks.getItems().size() > 0);
                }, throwable -> {
                    // Undo the increment so a retry asks for the same page again.
                    page--;
                    errorHandler().accept(throwable);
                });
    }

    /**
     * On success posts AddBlackEvent, so screens listening for that event can reload; a false
     * reply only clears loading2.
     */
    public Disposable addBlacklist(int id) {
        loading2.set(true);
        return FriendApi.addBlackList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    loading2.set(false);
                    if (success) {
                        EventBus.getDefault().post(new AddBlackEvent());
                        showToast("已加入黑名单");
                    }
                }, errorHandler());
    }

    /**
     * Posts the same AddBlackEvent as addBlacklist, so one listener handles both deletions and
     * blacklisting.
     */
    public Disposable deleteFriend(int id) {
        loading2.set(true);
        return FriendApi.deleteFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    loading2.set(false);
                    if (success) {
                        EventBus.getDefault().post(new AddBlackEvent());
                        showToast("删除成功");
                    }
                }, errorHandler());
    }
    //黑名单列表
    public Disposable blacklist() {
        // Replaces dataList with BlacklistItemViewModel rows, the type blackFriendAdapter casts
        // to.
        loading2.set(true);
        return FriendApi.blacklist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blackFriends -> {
                    dataList.clear();
                    for (BlackFriendVO vo : blackFriends)
                        dataList.add(new BlacklistItemViewModel(vo));
                    loading2.set(false);
                    dismissSubject.onNext(true);
                }, errorHandler());
    }
    //新好友列表
    public Disposable newlist() {
        // Rows are BlackFriendItemViewModel, which needs the context for its dialog and toasts.
        // After filling the list it posts InboxMessageReadEvent with the constant 8.
        loading2.set(true);
        return FriendApi.newlist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blackFriends -> {
                    dataList.clear();
                    for (BlackFriendVO vo : blackFriends)
                        dataList.add(new BlackFriendItemViewModel(context, vo));
                    InboxMessageReadEvent messageReadEvent = new InboxMessageReadEvent(8);
                    EventBus.getDefault().post(messageReadEvent);
                    loading2.set(false);
                    dismissSubject.onNext(true);
                }, errorHandler());
    }

    public Disposable getDetail(int id) throws Exception {
        // Reports busy state through loadingSubject rather than loading2, and sends false on
        // failure before errorHandler, which also clears loading2.
        loadingSubject.onNext(true);
        return UserApi.getDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    loadingSubject.onNext(false);
                    EventBus.getDefault().post(new SaoResultEvent(success));
                }, throwable -> {
                    loadingSubject.onNext(false);
                    this.errorHandler().accept(throwable);
                });
    }
    /**
     * The id is wrapped in a FriendIdRequest body. AddFriendEvent is posted for any reply value,
     * without checking it.
     */
    public Disposable addFriend(int id) {
        loading2.set(true);
        FriendIdRequest friendIdRequest = new FriendIdRequest();
        friendIdRequest.setFriendId(id);
        return BookApi.addFriend(friendIdRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    EventBus.getDefault().post(new AddFriendEvent());
                    loading2.set(false);
                }, errorHandler());
    }

    /**
     * The reply is passed on whole inside NewFriendsEvent; dataList is not touched.
     */
    public Disposable newFriends() {
        loading2.set(true);
        return FriendApi.NewFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    EventBus.getDefault().post(new NewFriendsEvent(success));
                    loading2.set(false);
                }, errorHandler());
    }

    /**
     * Stores the search params, resets page to 1 and refills dataList with
     * SearchResultItemViewModel rows. SearchResultEvent carries the first page's item count, 0
     * when nothing matched.
     */
    public Disposable loadLatestFriend(FriendSearchParams friendSearchParams) {
        loading2.set(true);
        this.searchQuery = friendSearchParams;
        page = 1;
        return FriendApi.findUserByPage(1, 10, searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friends -> {
                    dataList.clear();
                    for (SearchResultFriendVO.SearchResultItem vo : friends.getItems())
                        dataList.add(new SearchResultItemViewModel(context, vo));
                    loading2.set(false);
                    dismissSubject.onNext(true);
                    EventBus.getDefault().post(new SearchResultEvent(friends.getItems().size()));
                }, errorHandler());
    }

    /**
     * Same rollback rules as newBookLoadMoremy: an empty page turns off refreshable and returns
     * page to its old value, and a failure also undoes the increment. Unlike that method it sets
     * loading2 itself.
     */
    public Disposable loadMoreFriend() {
        loading2.set(true);
        page++;
        return FriendApi.findUserByPage(page, 10, searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friends -> {
                    if (friends.getItems().size() == 0) {
                        refreshable.set(false);
                        page--;
                    }
                    for (SearchResultFriendVO.SearchResultItem vo : friends.getItems())
                        dataList.add(new SearchResultItemViewModel(context, vo));
                    loading2.set(false);
                    refreshSubject.onNext(friends.getItems().size() > 0);
                }, throwable -> {
                    page--;
                    errorHandler().accept(throwable);
                });
    }


    @NonNull
    private Consumer<Throwable> errorHandler() {
        return throwable -> {
            loading2.set(false);
            if (throwable instanceof ApiError) messageSubject.onNext(throwable.getMessage());
            else if (throwable instanceof NetError) messageSubject.onNext(throwable.getMessage());
            else messageSubject.onNext(throwable.getMessage());
        };
    }


    /**
     * Type 1 selects the view_black_friend layout and any other type gives 0. itemViewType casts
     * each dataList entry to BlacklistItemViewModel, so a list filled by another loader would
     * throw ClassCastException. Every item binds to variable 5.
     */
    public AdapterBinder blackFriendAdapter = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.view_black_friend;
                default:
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object item, int position) {
            return 5;
        }

        @Override
        public int itemViewType(int position) {
            return ((BlacklistItemViewModel) dataList.get(position)).getType();
        }
    };

    /**
     * Pairs with newlist: BlackFriendItemViewModel.getType always returns 1, so every row uses
     * view_new_friend with binding variable 33.
     */
    public AdapterBinder newFriendAdapter = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.view_new_friend;
                default:
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object item, int position) {
            return 33;
        }

        @Override
        public int itemViewType(int position) {
            return ((BlackFriendItemViewModel) dataList.get(position)).getType();
        }
    };
    /**
     * 添加好友recyclerView
     */
    public AdapterBinder addFriendAdapter = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.view_add_friend;
                case 0:
                    return R.layout.rv_footer;
                default:
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object item, int position) {
            return 39;
        }

        @Override
        public int itemViewType(int position) {
            return ((SearchResultItemViewModel) dataList.get(position)).getType();
        }
    };

    /**
     * Pairs with newBookLoadLatest and newBookLoadMoremy; type 0 gives the rv_footer row, matching
     * getFooterType.
     */
    public AdapterBinder myBookAdapter = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.view_my_book_item;
                case 0:
                    return R.layout.rv_footer;
                default:
                    return 0;
            }
        }

        @Override
        public int bindingVariable(Object item, int position) {
            return 30;
        }

        @Override
        public int itemViewType(int position) {
            return ((MyBookItemViewModel) dataList.get(position)).getType();
        }
    };

    /**
     * Skips the call while loading2 is true, so repeated triggers during a load start only one
     * request. It sets the flag before calling newBookLoadMoremy, which does not set it itself,
     * and adds the Disposable to disposables.
     */
    public ConditionalAction<Integer> loadMoreTrigger = new ConditionalAction<>(itemCount -> {
        if (!loading2.get()) {
            loading2.set(true);
            disposables.add(newBookLoadMoremy());
        }
    });


    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 0 is the footer type that addFriendAdapter and myBookAdapter map to rv_footer.
     */
    @Override
    public int getFooterType() {
        return 0;
    }

}
