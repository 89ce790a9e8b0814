/*
 * Holds a paged list of CommentViewModel items. onStart calls loadLatest, which replaces the list
 * with page 1 from CommentApi.myNews, and loadMore appends the following page. The three
 * ConditionalAction fields route item taps and list-end signals to consumer classes in this
 * package, which call back into markRead, loadMore and itemRemoveVM. An EventBus subscriber drops
 * an item when a CommentResult with a matching comment id arrives. Request results are applied on
 * the main thread.
 */
package com.obvavan.fatbook.viewmodel.friend;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.event.CommentResult;
import com.obvavan.fatbook.event.InboxMessageReadEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookNewFriendsViewModel extends BaseViewModel {
  /**
   * Type 1 maps to the friend row layout and type 0 to the footer, matching getFooterType; any
   * other type returns 0.
   */
  public AdapterBinder itemBinding = new AdapterBinder() {
    @Override
    public int resId(int type) {
      int result = 0;
      switch (type) {
        case 1:
          result = R.layout.view_book_friend_item;
          break;
        case 0:
          result = R.layout.rv_footer;
          break;
      }
      return result;
    }

    @Override
    public int bindingVariable(Object item, int type) {
      // data-binding variable id of the list item
      return 16;
    }

    @Override
    public int itemViewType(int position) {
      // Each dataList entry is cast to CommentViewModel, so the list may hold only those, and the
      // item's type selects the layout in resId.
      return ((CommentViewModel) dataList.get(position)).getType();
    }

  };

  /**
   * Item tap: FriendChatConsumer opens the chat and marks the last message read.
   */
  public ConditionalAction<CommentViewModel> friends = new ConditionalAction<>(FriendChatConsumer.create(this));
  /**
   * List-end signal: LoadMoreConsumer starts loadMore unless hasMore is already set.
   */
  public ConditionalAction<Integer> badgeCount = new ConditionalAction<>(LoadMoreConsumer.create(this));
  /**
   * Delete action: FriendDeleteConsumer hands the comment to itemRemoveVM and marks it read.
   */
  public ConditionalAction<CommentViewModel> recentFriends = new ConditionalAction<>(FriendDeleteConsumer.create(this));
  CommentDeleteViewModel itemRemoveVM = new CommentDeleteViewModel();

  /**
   * Kept so FriendChatConsumer can pass it to gotoChat.
   */
  Context context;
  public CommentDeleteViewModel getItemRemoveVM() {
    return itemRemoveVM;
  }
  public BookNewFriendsViewModel(Context context) {
    this.context = context;
  }

  @Override
  public void onStart() {
    this.loadLatest();
  }

  @Override
  public int getFooterType() {
    return 0;
  }

  public Disposable loadLatest() {
    // Always fetches page 1 and resets the page counter once it arrives.
    return CommentApi.myNews(1, 0)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(list -> {
        // Clearing happens only after a successful response, so on failure the current items stay
        // and errorConsumer shows the message.
        dataList.clear();
        page = 1;
        // Re-enables paging in case an earlier empty page from loadMore set it to false.
        refreshable.set(true);
        for (CommentVO vo : list) {
          CommentViewModel item = new CommentViewModel(vo);
          dataList.add(item);
        }
        dismissSubject.onNext(true);
        LogUtil.d("BookNewFriendsViewModel", "loadLatest done. " + dataList.size());
      }, errorConsumer());
  }

  @Subscribe
  public void onCommentDeleteEvent(CommentResult result) {
    for (int i = 0; i < dataList.size(); i++) {
      CommentViewModel item = (CommentViewModel) dataList.get(i);
      // Only the first item with an equal id is removed, and the break ends the scan right after
      // the list shifts.
      if (item.comment.getId().equals(result.getCommentVO().getId())) {
        dataList.remove(i);
        break;
      }
    }
    LogUtil.d("BookNewFriendsViewModel", "onCommentDeleteEvent. " + result);
  }

  @NonNull
  private io.reactivex.functions.Consumer<Throwable> errorConsumer() {
    // ApiError, NetError and any other throwable get the same handling: loading is hidden and the
    // throwable's message goes to messageSubject.
    return throwable -> {
      loadingSubject.onNext(false);
      if (throwable instanceof ApiError) {
        messageSubject.onNext(throwable.getMessage());
      } else if (throwable instanceof NetError) {
        messageSubject.onNext(throwable.getMessage());
      } else {
        messageSubject.onNext(throwable.getMessage());
      }
    };
  }

  final void markRead(CommentViewModel vm) {
    // Items without a last message post nothing; otherwise the event carries that message's inbox
    // id, message id and channel kind.
    if (vm.lastMessage != null) {
      InboxMessageReadEvent e = new InboxMessageReadEvent(
          vm.lastMessage.getInboxId(),
          vm.lastMessage.getId(),
          vm.lastMessage.getChannelKind());
      EventBus.getDefault().post(e);
    }
  }

  public Disposable loadMore() {
    // The page is advanced only when the request succeeds, so a failed call can be retried.
    return CommentApi.myNews(page + 1, 0)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(list -> {
        page = page + 1;
        // Example: with page at 2, a request for page 3 that returns no items sets page to 3 and
        // refreshable to false, and refreshSubject emits false.
        if (list.size() == 0) {
          refreshable.set(false);
        }
        for (CommentVO vo : list) {
          dataList.add(new CommentViewModel(vo));
        }
        refreshSubject.onNext(list.size() > 0);
      }, errorConsumer());
  }

}
