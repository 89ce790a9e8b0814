/*
 * Drives the book detail screen. It works out from the signed-in user whether the viewer owns the
 * book, fetches the detail page bundle, and exposes related books and comments as observable lists
 * bound through two adapter binders. onStart triggers loadLatest, which resets both lists and the
 * comment page counter, and loadMoreComments then appends further comment pages. publish, offline
 * and hit change the book on the server, update local state on the main thread and post bus events
 * so other screens can follow. Each of these requests sets hasMore true while it runs and false
 * when it finishes or fails, and loadMoreSignal checks that flag so it never starts a second page
 * load while one is running.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.app.Activity;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookDetailPageDataWrap;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.event.BookStatusChangedEvent;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.event.HitEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookDetailViewModel extends BaseViewModel {

    public boolean ready = false;

    public boolean enabled = true;

    /**
     * True when the signed-in user's id equals the book's owner id. It is set once in the
     * constructor and decides both the action label and whether the comment request area is shown.
     */
    public boolean owner = false;

    /**
     * Becomes the inverse of owner only when a user is signed in, so an anonymous viewer keeps the
     * default of true.
     */
    public boolean canRequest = true;

    /**
     * Mirrors the book's offline state. refreshStatus copies it from the book, and publish and
     * offline force it after the server replies.
     */
    public ObservableField<Boolean> offline = new ObservableField<>(false);

    public boolean deleted = false;

    /**
     * Chosen in loadLatest: always false for the owner, true for an offline book seen by someone
     * else, and otherwise the server's flag.
     */
    public ObservableField<Boolean> hasComment = new ObservableField<>(false);

    public ObservableArrayList<BookItemViewModel> relatedItems = new ObservableArrayList<>();
    public ObservableArrayList<CommentViewModel> comments = new ObservableArrayList<>();

    /**
     * Both titles get the item counts appended once loadLatest finishes.
     */
    public ObservableField<String> relatedTitle = new ObservableField<>("共享书本");
    public ObservableField<String> commentTitle = new ObservableField<>("评论请求");

    /**
     * Non-owners keep this default label, because refreshStatus replaces it only for the owner.
     */
    public ObservableField<String> actionLabel = new ObservableField<>("借我");

    public AdapterBinder relatedAdapter;

    public AdapterBinder commentAdapter;

    /**
     * Fired by the view to load the next comment page. It is ignored while hasMore is true, which
     * means a request is already running.
     */
    public ConditionalAction<Integer> loadMoreSignal;

    public ConditionalAction<CommentViewModel> chatSignal;

    public BookVO book;

    /**
     * Set by a successful loadLatest. hit writes into it, so hit must not be called before that
     * load has completed.
     */
    public BookDetailPageDataWrap pageData;

    Activity activity;
    // 第几页的评论
    int commentPage = 1;

    /**
     * Ownership must be known before refreshStatus runs, because the label is only changed for the
     * owner.
     */
    public BookDetailViewModel(Activity activity, final BookVO book) {
        this.book = book;
        this.activity = activity;
        UserVO currentUser = SessionApi.currentUser;
        if (currentUser != null) {
            this.owner = currentUser.getId().equals(book.getOwnerId());
            this.canRequest = !owner;
        }
        refreshStatus(book);
        this.relatedAdapter = new AdapterBinder() {

            // Maps view type 0, the footer type that getFooterType returns, to the footer layout,
            // and type 1 to the related book item layout. Any other type yields 0.
            @Override
            public int resId(int viewType) {
                int result = 0;
                switch (viewType) {
                    case 0:
                        result = R.layout.rv_footer;
                        break;
                    case 1:
                        result = R.layout.view_book_relate_item;
                        break;
                }
                return result;
            }

            // The same binding variable id is returned for every item and view type.
            @Override
            public int bindingVariable(Object data, int viewType) {
                return 10;
            }

            // Each item's own getType decides the layout of its row.
            @Override
            public int itemViewType(int position) {
                return relatedItems.get(position).getType();
            }
        };
        this.commentAdapter = new AdapterBinder() {

            // Same mapping as the related adapter, with type 1 bound to the comment item layout.
            @Override
            public int resId(int viewType) {
                int result = 0;
                switch (viewType) {
                    case 0:
                        result = R.layout.rv_footer;
                        break;
                    case 1:
                        result = R.layout.view_book_comment_item;
                        break;
                }
                return result;
            }

            @Override
            public int bindingVariable(Object data, int viewType) {
                return 16;
            }

            @Override
            public int itemViewType(int position) {
                return comments.get(position).getType();
            }
        };

        this.loadMoreSignal = new ConditionalAction<Integer>((target) -> {
            if (!hasMore.get()) {
                hasMore.set(true);
                disposables.add(loadMoreComments());
            }
        });

        // Opens the chat for the tapped comment and, when the session is not signed in, also shows
        // a short notice.
        this.chatSignal = new ConditionalAction<CommentViewModel>((target) -> {
            target.gotoChat(activity);
            if (!ApiSession.instance.isSignin()) {
                Toast.makeText(activity, "您还没有登录，不能操作", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Offline is checked before deleted, so an owner's book that is both gets the publish label.
     * Example: for an owner whose book is offline the label becomes "发布上线", and if the book is
     * online and not deleted it becomes "取消发布".
     */
    final void refreshStatus(BookVO book) {
        this.offline.set(book.isOffline());
        this.deleted = book.isDeleted();
        if (owner) {
            if (this.offline.get()) {
                this.actionLabel.set("发布上线");
            } else if (deleted) {
                this.actionLabel.set("已删除");
            } else {
                this.actionLabel.set("取消发布");
            }
        }
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the subscription in the inherited disposables set.
        disposables.add(loadLatest());
    }

    /**
     * Network work runs on the io scheduler and the result is applied on the main thread, because
     * the observable lists and fields drive bound views.
     */
    public Disposable loadLatest() {
        this.hasMore.set(true);
        return BookApi.pageDetailWrap(book.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            // Both lists and the page counter are reset before refilling, so
                            // repeated loads replace the content rather than append to it.
                            this.relatedItems.clear();
                            this.comments.clear();
                            this.commentPage = 1;
                            this.pageData = result;

                            if (this.owner) {
                                this.hasComment.set(false);
                            } else if (this.offline.get()) {
                                this.hasComment.set(true);
                            } else {
                                this.hasComment.set(result.isHasComment());
                            }
                            // The book is replaced before the comments are built, so each comment
                            // is given the freshly loaded book.
                            this.book = result.getBook();
                            for (BookVO item : result.getRelateBooks()) {
                                this.relatedItems.add(new BookItemViewModel(activity, item));
                            }
                            // A null comment list leaves the comment list empty.
                            if (result.getComments() != null) {
                                for (CommentVO item : result.getComments()) {
                                    item.setBook(book);
                                    this.comments.add(new CommentViewModel(activity, item));
                                }
                            }
                            // Example: 3 related books and 5 comments give "共享书本(3)" and
                            // "评论请求(5)".
                            this.relatedTitle.set(String.format(Locale.CHINA, "共享书本(%d)", this.relatedItems.size()));
                            this.commentTitle.set(String.format(Locale.CHINA, "评论请求(%d)", this.comments.size()));
                            EventBus.getDefault().post(new FeedbackEvent());
                            this.hasMore.set(false);
                        }
                        , errorHandler()
                );
    }

    /**
     * Sends the book to the server and stores the returned status id, as a short, on the local
     * book.
     */
    public Disposable publish() {
        this.hasMore.set(true);
        return BookApi.publish(book)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((statusId) -> {
                            book.setStatusId(statusId.shortValue());
                            this.refreshStatus(book);
                            // Forces the flag to online after refreshStatus has derived it from
                            // the book.
                            this.offline.set(false);
                            // 当前书本不在线，由下线状态切换为在线状态
                            EventBus.getDefault().post(new BookStatusChangedEvent(book));
                            this.hasMore.set(false);
                        }
                        , errorHandler()
                );
    }

    /**
     * Mirror of publish: it stores the returned status id and then forces the flag to offline.
     */
    public Disposable offline() {
        this.hasMore.set(true);
        return BookApi.offline(book)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((statusId) -> {
                            book.setStatusId(statusId.shortValue());
                            this.refreshStatus(book);
                            // Forces the flag to offline after refreshStatus has derived it from
                            // the book.
                            this.offline.set(true);
                            // 当前书本下线，由上线状态切换为下线状态
                            EventBus.getDefault().post(new BookStatusChangedEvent(book));
                            this.hasMore.set(false);
                        }
                        , errorHandler()
                );
    }

    /**
     * Only the pageData flag and the HitEvent reflect success. The value the server returns is not
     * read.
     */
    public Disposable hit() {
        this.hasMore.set(true);
        return BookApi.hit(book)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((statusId) -> {
                            pageData.setHasHit(true);
                            EventBus.getDefault().post(new HitEvent(true));
                            this.hasMore.set(false);
                        }
                        , errorHandler()
                );
    }

    /**
     * Every error type ends the same way: the busy flag and the loading indicator are cleared, and
     * the error's message is posted.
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

    /**
     * Reloads only page 1 of the comments and resets commentPage, so the next loadMoreComments
     * asks for page 2.
     */
    public Disposable loadLatestComments() {
        loadingSubject.onNext(true);
        return CommentApi.byBook(book.getId(), 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            comments.clear();
                            commentPage = 1;
                            for (CommentVO item : result) {
                                comments.add(new CommentViewModel(activity, item));
                            }
                            loadingSubject.onNext(false);
                        }
                        , errorHandler()
                );
    }

    /**
     * The counter advances before the request and steps back on an empty page or an error.
     * Example: commentPage 1 becomes 2 for the request, and if page 2 comes back empty it returns
     * to 1, so the next call asks for page 2 again.
     */
    public Disposable loadMoreComments() {
        loadingSubject.onNext(true);
        commentPage++;
        return CommentApi.byBook(book.getId(), commentPage, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            for (CommentVO item : result) {
                                comments.add(new CommentViewModel(activity, item));
                            }
                            if (result.size() == 0) {
                                commentPage--;
                            }
                            // Clearing the flag lets loadMoreSignal start another page load.
                            this.hasMore.set(false);
                            loadingSubject.onNext(false);
                        }
                        , (error) -> {
                            // Rolls the page back first, then reuses the shared handler to clear
                            // the flags and post the message.
                            commentPage--;
                            errorHandler().accept(error);
                        }
                );
    }
}
