/*
 * Backs the message list of book-comment and friend conversations. It pages contacts from
 * CommentApi.myIm ten at a time into dataList, turning each entry into a CommentViewModel whose
 * kind depends on whether a book detail is present. loadLatest resets to page 1 and replaces the
 * list, while loadMore, started by badgeItems, appends the next page and uses hasMore as an
 * in-flight guard. Taps and delete gestures go through the ConditionalAction fields, which post
 * read events and feed CommentDeleteViewModel, whose server deletions come back as CommentResult
 * events that onCommentDeleteEvent uses to remove rows. Unread totals go to both EventBus and
 * badgeUpdates, and all requests share one error handler.
 */
package com.obvavan.fatbook.viewmodel.friend;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.ContactHistoryVO;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.apis.member.FriendContactVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.event.BadgeUpdateEvent;
import com.obvavan.fatbook.event.CommentResult;
import com.obvavan.fatbook.event.InboxMessageReadEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class BookFriendsViewModel extends BaseViewModel {
    /**
     * Emits the unread total after each loadNewsTotal, and 0 when an ApiError reaches the shared
     * error handler.
     */
    public PublishSubject<Integer> badgeUpdates = PublishSubject.create();
    /**
     * Maps view types to layouts for the list adapter: type 0 is the footer, matching
     * getFooterType, and type 1 is the friend row; any other type yields 0.
     */
    public AdapterBinder itemBinding = new AdapterBinder() {
        @Override
        public int resId(int viewType) {
            int layoutId = 0; // invalid id
            switch (viewType) {
                case 0:
                    layoutId = R.layout.rv_footer;
                    break;
                case 1:
                    layoutId = R.layout.view_book_friend_item;
                    break;
                default:
                    break;
            }
            return layoutId;
        }

        @Override
        public int bindingVariable(Object item, int viewType) {
            return 16; // generated binding variable id
        }

        @Override
        public int itemViewType(int position) {
            // Casts the list entry to CommentViewModel, so every element of dataList at a bound
            // position must be one, or this throws ClassCastException.
            return ((CommentViewModel) dataList.get(position)).getType();
        }
    };
    /**
     * Opens the chat for a tapped row using the context given to the constructor, then posts a
     * read event for the row's last message.
     */
    public ConditionalAction<CommentViewModel> items = new ConditionalAction<>(item -> {
        item.gotoChat(this.context);

        markItemRead(item);
    });

    // 加载下一页，正在加载时忽略
    public ConditionalAction<Integer> badgeItems = new ConditionalAction<>(position -> {
        // hasMore keeps a second page request from starting while one is in flight.
        if (!hasMore.get()) {
            hasMore.set(true);
            disposables.add(loadMore());
        }
    });

    // 已登录时标记已读并请求删除
    public ConditionalAction<CommentViewModel> unreadItems = new ConditionalAction<>(item -> {
        // Only signed-in users can delete. The row is marked read first, then its comment, or its
        // friend contact when there is no comment, is pushed to the matching subject of
        // commentDeleteViewModel.
        if (ApiSession.instance.isSignin()) {
            markItemRead(item);
            if (item.comment != null) {
                this.commentDeleteViewModel.commentDeleted.onNext(item.comment);
            } else {
                this.commentDeleteViewModel.friendDeleted.onNext(item.friendContact);
            }
        }
    });

    Context context;

    public CommentDeleteViewModel commentDeleteViewModel;

    /**
     * The context is held for the lifetime of the model and used by the items action to start the
     * chat screen.
     */
    public BookFriendsViewModel(Context context) {
        this.context = context;
        commentDeleteViewModel = new CommentDeleteViewModel();
    }

    @Override
    public void onStart() {
        // Refreshes the unread badge each time the model starts; the list itself is loaded by
        // loadLatest.
        loadNewsTotal();
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    /**
     * 监听评论删除事件
     */
    @Subscribe public void onCommentDeleteEvent(CommentResult result) {
        // Removes at most the first row that matches the deleted id. A comment row is compared by
        // comment id and, if the ids differ, is skipped without the friend check. A friend row is
        // compared by friendContact.getToUserId, because CommentDeleteViewModel posts friend
        // deletions as a CommentVO whose id is that toUserId. Example: a friend row with toUserId
        // 7 is removed by an event whose comment id is 7.
        for (int i = 0; i < dataList.size(); i++) {
            CommentViewModel item = (CommentViewModel) dataList.get(i);
            if (item.comment != null) {
                if (item.comment.getId().equals(result.getCommentVO().getId())) {
                    // Breaking right after remove matters: the indices after i shift down by one,
                    // so continuing the loop would skip the next row.
                    dataList.remove(i);
                    break;
                } else {
                    continue;
                }
            }
            if (item.friendContact.getToUserId().equals(result.getCommentVO().getId())) {
                dataList.remove(i);
                break;
            }
        }
        LogUtil.d("BookFriendsViewModel", "onCommentDeleteEvent. " + result);
    }

    /**
     * 我的消息首页
     */
    public Disposable loadLatest() {
        // Resets paging so that a later loadMore asks for page 2.
        page = 1;
        return CommentApi.myIm(1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The list is cleared only once the response arrives, so the old rows stay
                    // visible until the new first page replaces them.
                    dataList.clear();
                    addContactItems(result);
                    dismissSubject.onNext(true);
                    LogUtil.d("BookFriendsViewModel", "loadLatest done. " + dataList.size());
                    // The footer is shown only when no rows came back.
                    showFooter.set(dataList.size() <= 0);
                }, errorHandler());
    }


    /**
     * 我的消息新消息数
     */
    public Disposable loadNewsTotal() {

        return CommentApi.myNewsTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> {
                    // The total goes both to EventBus subscribers and to observers of badgeUpdates
                    // on this model.
                    EventBus.getDefault().post(new BadgeUpdateEvent(total));
                    badgeUpdates.onNext(total);
                    LogUtil.d("BookFriendsViewModel", "loadNewsTotal done. " + total);
                }, errorHandler());
    }

    /**
     * 错误处理
     */
    @NonNull
    private Consumer<Throwable> errorHandler() {
        // Shared by all three requests: it logs, stops the loading indicator and shows the error
        // text. An ApiError also resets the badge to 0, dismisses the refresh state, and clears
        // the list unless its code is 401. With a 401, the old rows stay while the badge still
        // drops to 0. Network and other errors only show the message.
        return throwable1 -> {
            LogUtil.e("BookFriendsViewModel", throwable1);
            loadingSubject.onNext(false);
            if (throwable1 instanceof ApiError) {
                if (((ApiError) throwable1).code != 401) {
                    dataList.clear();
                }
                messageSubject.onNext(throwable1.getMessage());
                badgeUpdates.onNext(0);
                dismissSubject.onNext(true);
            } else if (throwable1 instanceof NetError) {
                messageSubject.onNext(throwable1.getMessage());
            } else {
                messageSubject.onNext(throwable1.getMessage());
            }
        };
    }

    /**
     * Loads the next page and appends it; it is started through badgeItems so that hasMore blocks
     * overlapping requests.
     */
    public Disposable loadMore() {
        // page advances before the request is sent. An error moves it back.
        page++;
        // doOnError sits upstream of the subscriber, so page is rolled back before errorHandler
        // runs. doFinally clears hasMore on success, error or disposal, so the next scroll can
        // load again. Example: from page 1 this requests page 2, and a failure leaves page at 1.
        return CommentApi.myIm(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> page--)
                .doFinally(() -> hasMore.set(false))
                .subscribe(result -> {
                    // An empty page turns hasMore off. refreshSubject reports whether any
                    // items arrived.
                    if (result.getItems().size() == 0) {
                        hasMore.set(false);
                    }
                    addContactItems(result);
                    refreshSubject.onNext(result.getItems().size() > 0);
                    showFooter.set(dataList.size() <= 0);
                }, errorHandler());
    }

    /**
     * Posts an InboxMessageReadEvent carrying the inbox id, message id and channel kind; rows
     * without a last message post nothing.
     */
    public void markItemRead(CommentViewModel item) {
        ContactHistoryVO.ContactItem.LastMessage lastMessage = item.lastMessage;
        if (lastMessage != null) {
            InboxMessageReadEvent e = new InboxMessageReadEvent(lastMessage.getInboxId(), lastMessage.getId(), lastMessage.getChannelKind());
            EventBus.getDefault().post(e);
        }
    }

    /**
     * The message itself is ignored: any new chat message reloads the first page, which discards
     * rows added by loadMore.
     */
    public void addChatNewMessage(ChatMessageVo message) {
        loadLatest();
    }

    /**
     * 添加联系人信息
     */
    final void addContactItems(ContactHistoryVO result) {
        // Appends one CommentViewModel per contact without clearing, so loadLatest clears first
        // while loadMore relies on appending. SessionApi.currentUser must be set, and in the book
        // branch book.getPurpose() must be non-null, since both are dereferenced.
        int size = result.getItems().size();
        for (int i = 0; i < size; i++) {
            ContactHistoryVO.ContactItem item = (ContactHistoryVO.ContactItem) result.getItems().get(i);
            ContactHistoryVO.ContactItem.BookDetail book = item.getBookDetail();
            ContactHistoryVO.ContactItem.LastMessage lastMsg = item.getLastMsg();
            // 有书籍详情的是书籍评论联系，否则是好友联系
            if (book != null) {
                UserVO sender = new UserVO();
                sender.setId(item.getUserId());
                sender.setDisplayName(item.getName());
                // The sender avatar comes from the last message's toUserAvatarUrl, or stays null
                // when the contact has no last message.
                sender.setProfileImageUrl(lastMsg != null ? lastMsg.getToUserAvatarUrl() : null);
                sender.setGender(item.getGender());

                BookVO bookVO = new BookVO();
                bookVO.setId(book.getId());
                bookVO.setAuthor(book.getAuthor());
                bookVO.setTitle(book.getTitle());
                // The purpose wording 借读 is rewritten to 出借, both in this BookVO and in the
                // CommentVO below; a purpose without it is copied unchanged.
                if (book.getPurpose().contains("借读")) {
                    bookVO.setPurpose(book.getPurpose().replace("借读", "出借"));
                } else {
                    bookVO.setPurpose(book.getPurpose());
                }
                bookVO.setPurposeKindId(book.getPurposeKindId());
                bookVO.setCreateTime(book.getCreateTime());
                bookVO.setCoverIconUrl(book.getCoverUrl());
                bookVO.setOwnerId(book.getOwnerId());
                bookVO.setOwner(new UserVO(book.getOwner()));

                CommentVO commentVO = new CommentVO();
                commentVO.setUserId(SessionApi.currentUser.getId());
                commentVO.setId(item.getTargetId()); // targetId是comment Id
                commentVO.setRemark(book.getRemark());
                if (book.getPurpose().contains("借读")) {
                    commentVO.setPurpose(book.getPurpose().replace("借读", "出借"));
                } else {
                    commentVO.setPurpose(book.getPurpose());
                }
                commentVO.setPurposeKindId(book.getPurposeKindId());
                // The update time is the last message's time, falling back to the book's creation
                // time when there is no message.
                commentVO.setUpdateTime(lastMsg != null ? lastMsg.getCreateTime() : book.getCreateTime());
                commentVO.setToUserId(item.getUserId());
                commentVO.setBookId(book.getId());
                commentVO.setStatusId(book.getStatusId());
                commentVO.setTargetType(item.getTargetType());
                commentVO.setGender(item.getGender());

                commentVO.setBook(bookVO);
                commentVO.setSender(sender);
                commentVO.setLastMsgBean(lastMsg);
                dataList.add(new CommentViewModel(commentVO, null, true));
            } else {
                // A contact without book detail becomes a friend row. Its toUserId is the
                // contact's user id, which is what onCommentDeleteEvent matches when a friend
                // deletion comes back.
                FriendContactVO friendContactVO = new FriendContactVO();
                friendContactVO.setAvatarUrl(item.getAvatarUrl());
                friendContactVO.setFriendId(item.getFriendId());
                friendContactVO.setGender(item.getGender());
                friendContactVO.setLastMsg(lastMsg);
                friendContactVO.setName(item.getName());
                friendContactVO.setUserId(SessionApi.currentUser.getId());
                friendContactVO.setToUserId(item.getUserId());

                dataList.add(new CommentViewModel(null, friendContactVO, true));
            }

        }
    }

    // 消息跳转逻辑处理
    public void handleJumpMessage(Context context, MessageItemVo item) {
        // Does nothing when no user is signed in. Otherwise, channel kind 2 opens the chat with
        // the sender alone, and a target book whose purpose kind is not 40 opens a comment chat;
        // any other message opens nothing.
        if (SessionApi.currentUser != null) {
            UserVO sender = item.getSender();
            BookVO book = null;
            if (item.getTargetObj() != null) {
                // targetObj is converted to a BookVO, so book stays null when the message has no
                // target.
                book = item.getTargetObj().toJavaObject(BookVO.class);
            }
            // This returns, so the book check below does not start a second chat activity.
            if (item.getChannelKind() == 2) {
                CommentChatActivity.gotoActivity(context, sender, 2);
                return;

            }
            if (book != null && book.getPurposeKindId() != 40) {
                CommentVO commentVO = new CommentVO();
                commentVO.setUserId(item.getFromUserId());
                commentVO.setId(item.getTargetId());
                commentVO.setRemark(item.getContent());
                if (book.getPurpose().contains("借读")) {
                    // Here the BookVO itself is changed, so the book stored in ComposeState and
                    // passed to the chat carries the rewritten purpose.
                    book.setPurpose(book.getPurpose().replace("借读", "出借"));
                    commentVO.setPurpose(book.getPurpose());
                } else {
                    commentVO.setPurpose(book.getPurpose());
                }
                commentVO.setPurposeKindId(book.getPurposeKindId());
                commentVO.setCreateTime(item.getCreateTime());
                commentVO.setBookId(book.getId());
                // sender must be non-null here, since its gender is read.
                commentVO.setGender(sender.getGender());

                commentVO.setBook(book);
                commentVO.setSender(sender);

                // The book and comment are kept in the shared ComposeState.current as well as
                // passed to the activity, so other code that reads ComposeState sees this
                // conversation.
                ComposeState.current.setBookVO(book);
                ComposeState.current.setCurrentChatVO(commentVO);
                CommentChatActivity.gotoActivity(context, commentVO, sender, 9);
            }

        }
    }


}
