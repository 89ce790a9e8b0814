/*
 * Backs a user profile screen: it loads that user's books into dataList page by page, renders them
 * through one of two adapter binders, and fetches profile details, like status and friend state
 * into bindable fields. Each network call subscribes on the io scheduler, delivers on the main
 * thread and returns its Disposable for the caller to track. loadLatest and loadLatestmy reset
 * page to 1, and the paging calls advance from there, with hasMore acting as the in-flight flag
 * the load-more consumers check. Deletion results travel over EventBus as BookResult and are
 * applied to the list in onBookDeleteEvent.
 */
package com.obvavan.fatbook.viewmodel.user;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookFindRequest;
import com.obvavan.fatbook.apis.book.BookStatusEnum;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.MyBookVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.event.BookLikeEvent;
import com.obvavan.fatbook.event.BookLikeStatusEvent;
import com.obvavan.fatbook.event.BookResult;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel;
import com.obvavan.fatbook.viewmodel.contact.FriendIdRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserProfileViewModel extends BaseViewModel {
    public static final String TAG = UserProfileViewModel.class.getSimpleName();
    /**
     * Emits a clicked book; BookClickConsumer feeds it only for signed-in sessions.
     */
    public PublishSubject<BookVO> bookClickSubject = PublishSubject.create();
    public ObservableField<String> friendButtonText = new ObservableField("加好友");
    public ObservableField<Boolean> hasFriend = new ObservableField(false);
    public ObservableField<String> aliasText = new ObservableField("备注名");
    public ObservableField<String> displayName = new ObservableField("");
    public ObservableField<String> birthdateText = new ObservableField("保密");
    public ObservableField<String> readingText = new ObservableField("用户未填写");
    public ObservableField<String> wantReadText = new ObservableField("用户未填写");
    /**
     * Target of removeItem; it must be set before that call.
     */
    public BookVO book;
    public UserVO user;
    public Context context;
    /**
     * False only when the signed-in user's id equals the profile user's id.
     */
    public boolean notSelf = true;
    /**
     * Binds BookItemViewModel rows: view type 0 is the footer, matching getFooterType, and 1 is a
     * book row; any other type yields layout id 0.
     */
    public AdapterBinder bookListAdapter = new AdapterBinder() {
        @Override
        public int bindingVariable(Object item, int type) {
            // data binding variable id of the book item
            return 10;
        }

        @Override
        public int resId(int type) {
            int id = 0;
            switch (type) {
                case 0:
                    id = R.layout.rv_footer;
                    break;
                case 1:
                    id = R.layout.view_book_item;
                    break;
            }
            return id;
        }

        @Override
        public int itemViewType(int i) {
            // Every entry in dataList must be a BookItemViewModel while this binder is used, or
            // the cast throws.
            return ((BookItemViewModel) dataList.get(i)).getType();
        }
    };
    /**
     * Same layout scheme as bookListAdapter, but for the MyBookItemViewModel rows built by
     * loadLatestmy and loadMoremy.
     */
    public AdapterBinder myBookListAdapter = new AdapterBinder() {
        @Override
        public int bindingVariable(Object item, int type) {
            // data binding variable id of the own book item
            return 30;
        }

        @Override
        public int resId(int type) {
            int id = 0;
            switch (type) {
                case 0:
                    id = R.layout.rv_footer;
                    break;
                case 1:
                    id = R.layout.view_my_book_item;
                    break;
            }
            return id;
        }

        @Override
        public int itemViewType(int i) {
            return ((MyBookItemViewModel) dataList.get(i)).getType();
        }
    };
    /**
     * Each signal wraps a consumer holding this view model; the consumer decides whether to act,
     * by the busy flag or by sign-in state.
     */
    public ConditionalAction<Integer> loadMoreSignal = new ConditionalAction(LoadMoreConsumer.create(this));
    public ConditionalAction<Integer> loadMoreMySignal = new ConditionalAction(LoadMoreMyConsumer.create(this));
    public ConditionalAction<BookItemViewModel> bookClickSignal = new ConditionalAction(BookClickConsumer.create(this));
    /**
     * Set by loadLatestmy and reused by loadMoremy for every later page.
     */
    BookFindRequest filter;
    /**
     * Passed to each MyBookItemViewModel created afterwards; changing it through setStatused
     * affects only items built later, not those already in the list.
     */
    int status = 0;

    public void setStatused(int statused) {
        this.status = statused;
    }

    public UserProfileViewModel(Context context, UserVO user) {
        super();
        this.user = user;
        this.context = context;
        // Comparing intValue() avoids an Integer identity comparison; user and both ids must be
        // non-null, or this throws.
        if (SessionApi.currentUser != null && SessionApi.currentUser.getId().intValue() == user.getId().intValue()) {
            notSelf = false;
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public int getFooterType() {
        return 0;
    }

    /**
     * Deletes book through the API with the loading indicator on; on any reply it turns loading
     * off and broadcasts a BookResult, then reports success only when the returned state evaluates
     * to Deleted.
     */
    public Disposable removeItem() {
        loadingSubject.onNext(true);
        return BookApi.remove(book)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    loadingSubject.onNext(false);
                    // Posted for every state, before the message, so subscribers such as
                    // onBookDeleteEvent see failures as well as deletions.
                    EventBus.getDefault().post(new BookResult(book, state));
                    switch (BookStatusEnum.eval(state)) {
                        case Deleted: {
                            messageSubject.onNext("删除成功");
                        }
                        break;
                        default: {
                            messageSubject.onNext("删除失败");
                        }
                        break;
                    }
                }, errorConsumer());
    }

    @Subscribe
    public void onBookDeleteEvent(BookResult result) {
        if (BookStatusEnum.eval(result.getResult()) == BookStatusEnum.Deleted) {
            for (int i = 0; i < dataList.size(); i++) {
                BookItemViewModel bvm = (BookItemViewModel) dataList.get(i);
                if (bvm.book.getId().equals(result.getBookVO().getId())) {
                    dataList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Reloads the first page of the user's shelf and replaces dataList with it; the footer shows
     * only when the result is empty, so 0 books sets showFooter true.
     */
    public Disposable loadLatest() {
        page = 1;
        return BookApi.byShell(user.getId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Cleared on arrival rather than before the request, so the old rows stay
                    // visible until new data comes in.
                    dataList.clear();
                    for (BookVO book : data) {
                        dataList.add(new BookItemViewModel(context, book));
                    }
                    dismissSubject.onNext(true);
                    LogUtil.d(TAG, "loadLatest done. " + dataList.size());
                    showFooter.set(dataList.size() <= 0);
                }, errorConsumer());
    }

    /**
     * Like loadLatest but for the own-books list, 10 per page and filtered; the filter is kept for
     * loadMoremy.
     */
    public Disposable loadLatestmy(BookFindRequest filter1) {
        page = 1;
        filter = filter1;
        return BookApi.bookByOwner(1, 10, filter1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    dataList.clear();
                    for (MyBookVO.BookItem data : book.getItems()) {
                        dataList.add(new MyBookItemViewModel(status, data));
                    }
                    dismissSubject.onNext(true);
                    LogUtil.d(TAG, "loadLatest done. " + dataList.size());
                    showFooter.set(dataList.size() <= 0);
                }, errorConsumer());
    }

    @NonNull
    private Consumer<Throwable> errorConsumer() {
        return e -> {
            loadingSubject.onNext(false);
            dismissSubject.onNext(true);
            if (e instanceof ApiError) {
                messageSubject.onNext(e.getMessage());
            } else if (e instanceof NetError) {
                messageSubject.onNext(e.getMessage());
            } else {
                messageSubject.onNext(e.getMessage());
            }
        };
    }

    /**
     * Requests the next page; page is incremented first and rolled back when the page comes back
     * empty or the call fails, so the next attempt asks for the same page. For example, with page
     * at 2, an empty page 3 sets page back to 2 and turns refreshable off.
     */
    public Disposable loadMore() {
        page++;
        return BookApi.byOwner(user.getId(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(books -> {
                    if (books.size() == 0) {
                        refreshable.set(false);
                        page--;
                    }

                    for (BookVO book : books) {
                        dataList.add(new BookItemViewModel(context, book));
                    }
                    // Clearing hasMore lets LoadMoreConsumer accept the next signal; the error
                    // handler below clears it too.
                    hasMore.set(false);
                    // Tells observers whether anything was appended.
                    refreshSubject.onNext(books.size() > 0);
                    showFooter.set(dataList.size() > 0 ? false : true);
                }, e -> {
                    page--;
                    hasMore.set(false);
                    errorConsumer().accept(e);
                });
    }

    /**
     * Same paging and rollback as loadMore, 10 items per request, using the filter field stored by
     * loadLatestmy.
     */
    public Disposable loadMoremy(BookFindRequest filter1) {
        page++;
        return BookApi.bookByOwner(page, 10, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mybooks -> {
                    if (mybooks.getItems().size() == 0) {
                        refreshable.set(false);
                        page--;
                    }

                    for (MyBookVO.BookItem data : mybooks.getItems()) {
                        dataList.add(new MyBookItemViewModel(status, data));
                    }
                    hasMore.set(false);
                    refreshSubject.onNext(mybooks.getItems().size() > 0);
                    showFooter.set(dataList.size() > 0 ? false : true);
                }, e -> {
                    page--;
                    hasMore.set(false);
                    errorConsumer().accept(e);
                });
    }

    /**
     * Stores the server's returned flag as the user's hasHit and broadcasts a BookLikeStatusEvent;
     * hasMore is set for the duration of the request.
     */
    public Disposable hitUser() {
        hasMore.set(true);
        return BookApi.hitUser(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hitUser -> {
                    user.setHasHit(hitUser);
                    EventBus.getDefault().post(new BookLikeStatusEvent(user));
                    hasMore.set(false);
                }, errorConsumer());
    }

    /**
     * Stores the negation of the returned flag, so a true reply sets hasHit to false, then
     * broadcasts the same status event as hitUser.
     */
    public Disposable cancelHitUser() {
        hasMore.set(true);
        return BookApi.cancelhitUser(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hitUser -> {
                    user.setHasHit(!hitUser);
                    EventBus.getDefault().post(new BookLikeStatusEvent(user));
                    hasMore.set(false);
                }, errorConsumer());
    }

    /**
     * Replaces user with the server's copy and fills each bindable field, using the placeholder
     * text when a value is empty. RxJava routes any exception thrown inside this block, such as an
     * unparsable birthdate, to errorConsumer, which skips the fields after it and the
     * BookLikeEvent.
     */
    public Disposable getUserInfo() {
        Log.d("DevDebug", "getUserInfo : 获取用户信息");
        hasMore.set(true);
        return BookApi.getUserInfo(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    user = userInfo;
                    friendButtonText.set(userInfo.getHasFriend() ? "已添加" : "加好友");
                    aliasText.set(!TextUtils.isEmpty(userInfo.getAliasName()) ? userInfo.getAliasName() : "备注名");
                    displayName.set(userInfo.getDisplayName());
                    hasFriend.set(userInfo.getHasFriend());
                    // The birthdate must be yyyy-MM-dd; it becomes the age in years plus the year
                    // suffix, and a birthday not yet reached this year gives one less than the
                    // year difference.
                    birthdateText.set(!TextUtils.isEmpty(userInfo.getBirthdate()) ? getAge(parse(userInfo.getBirthdate())) + "岁" : "保密");
                    readingText.set(!TextUtils.isEmpty(userInfo.getReading()) ? userInfo.getReading() : "用户未填写");
                    wantReadText.set(!TextUtils.isEmpty(userInfo.getWantRead()) ? userInfo.getWantRead() : "用户未填写");
                    EventBus.getDefault().post(new BookLikeEvent(userInfo));
                    hasMore.set(false);
                }, errorConsumer());
    }

    /**
     * Sends the profile user's id as a friend request, replaces user with the returned record and
     * switches the button text to the added label.
     */
    public Disposable addFriend() {
        hasMore.set(true);
        FriendIdRequest friendIdRequest = new FriendIdRequest();
        friendIdRequest.setFriendId(user.getId());
        return BookApi.addFriend(friendIdRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    user = userInfo;
                    friendButtonText.set("已添加");
                    hasMore.set(false);
                }, errorConsumer());
    }

    /**
     * Throws ParseException when the start of the string does not match yyyy-MM-dd.
     */
    public Date parse(String string) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(string);
    }

    /**
     * Computes completed years between birthDay and now in the default calendar and time zone; a
     * birthday after now throws IllegalArgumentException, and a birthday of today gives 0.
     */
    public int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Subtracts one when this year's birthday hasn't come yet: an earlier month, or the same
        // month with an earlier day. E.g. a year difference of 30, birth month index 5 day 20 and
        // today month 5 day 10 gives 29; on day 20 it stays 30.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }
}
