/*
 * Backs a chat screen between the session user and a peer, either tied to a comment or, when
 * comment is null, to a friend chat addressed by friendId. loadLatest fetches one page of
 * ChatMessageVo and rebuilds dataList as MessageItemViewModel items in display order. It also
 * collects the picture URLs into one pictureUrls list that every item shares for the image viewer.
 * As positions are queried, the adapter's itemViewType decides whether each item shows a
 * timestamp, comparing it with the previous item through lastMessageTime. addMessage and
 * removeMessage edit the list for live and locally sent messages, while handleAction and
 * saveReadStatus report results through successSubject and an EventBus ReadMessageEvent.
 */
package com.obvavan.fatbook.viewmodel.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.event.ReadMessageEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.TimeUtils;
import com.obvavan.fatbook.viewmodel.message.MessageItemViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentChatViewModel extends BaseViewModel {

    final CommentVO comment;
    public final UserVO currentUser;
    public final UserVO peerUser;
    /**
     * Time of the last item seen by itemViewType. It is reset to null on each loadLatest, so the
     * first item queried starts a new comparison chain.
     */
    Date lastMessageTime;
    /**
     * One list owned here and handed to every item, so it is cleared and refilled in place rather
     * than replaced.
     */
    public List<String> pictureUrls = new ArrayList<>();
    private int friendId;

    /**
     * Stores the friend id that loadLatest uses when there is no comment. It must be called before
     * onStart to affect the first load.
     */
    public void getFriendId(int friendId) {
        this.friendId = friendId;
    }

    public CommentChatViewModel(Context context,CommentVO comment, UserVO friendUser) {
        this.comment = comment;
        this.peerUser = friendUser;
        this.currentUser = SessionApi.currentUser;
        this.context = context;
    }

    private Context context;

    @Override
    public int getFooterType() {
        return 0;
    }

    public AdapterBinder adapter = new AdapterBinder() {

        @Override
        public int resId(int viewType) {
            // Types 3 and 4 match MessageItemViewModel.getType for peer and own messages, and 0 is
            // the footer; anything else yields 0.
            switch (viewType) {
                case 3:
                    return R.layout.view_message_item_in;
                case 4:
                    return R.layout.view_message_item_out;
                case 0:
                    return R.layout.rv_footer;
            }
            return 0;
        }


        @Override
        public int bindingVariable(Object data, int position) {
            // data binding variable id of the item model
            return 13;
        }

        @Override
        public int itemViewType(int position) {
            MessageItemViewModel itemViewModel = (MessageItemViewModel) dataList.get(position);
            // The sender is assigned here rather than when items are built, so items appended by
            // addMessage also get one.
            if (itemViewModel.fromPeer) {
                itemViewModel.sender = peerUser;
            } else {
                itemViewModel.sender = currentUser;
            }
            Date messageTime = itemViewModel.message.getAddTime();

            LogUtil.d("CommentChatViewModel", "" + messageTime);

            if (messageTime == null) {
                LogUtil.d("CommentChatViewModel", "" + messageTime);
            }

            // The result depends on the order in which positions are queried: each item is
            // compared with whichever item was queried just before it.
            if (lastMessageTime == null) {
                lastMessageTime = messageTime;
            } else {
                long diff = Math.abs(lastMessageTime.getTime() - messageTime.getTime());
                // Converts milliseconds to whole minutes. Messages 7 minutes 30 seconds apart give
                // 450000 ms, then 450 s, then 7 min, so the time is shown; 4 minutes 59 seconds
                // gives 4, so it is hidden.
                diff = diff / 1000 / 60;

                if (diff >= 5) {
                    itemViewModel.showTime =true;

                    // age of the message in seconds
                    long time = ((new Date().getTime()) - messageTime.getTime()) / 1000;
                    // A message under a day old shows only the clock time, one under two days old
                    // adds the yesterday prefix, and anything older shows the full date and time.
                    if (time < 86400) {
                        itemViewModel.timeText = TimeUtils.dateToHHMMMan(messageTime);
                    } else if (time < 172800) {
                        itemViewModel.timeText ="昨天 "+ TimeUtils.dateToHHMMMan(messageTime);
                    } else {
                        itemViewModel.timeText =TimeUtils.toYMDHM(messageTime);
                    }
                } else {
                    itemViewModel.showTime =false;
                }
                lastMessageTime = messageTime;
            }
            return itemViewModel.getType();
        }
    };

    @Override
    public void onStart() {
        loadLatest();
    }

    public Disposable loadLatest() {
        loadingSubject.onNext(true);
        io.reactivex.Flowable<List<ChatMessageVo>> observable;
        // Without a comment, the request targets the friend chat with target id 0 and an empty
        // target type; with one, the comment itself selects the thread.
        if (comment == null) {
            ChatTarget chatTarget = new ChatTarget();
            chatTarget.setFriendUserId(friendId);
            chatTarget.setTargetId(0);
            chatTarget.setTargetType("");
            observable = CommentApi.messages(page, chatTarget);
        } else {
            observable = CommentApi.messages(comment, page, 0);
        }
        return observable.subscribeOn(Schedulers.io()) //网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
                .subscribe(list -> {
                    lastMessageTime = null;
                    dataList.clear();
                    pictureUrls.clear();

                    // Friend chat pages are reversed for display, so a list [c, b, a] becomes
                    // items [a, b, c]. pictureUrls follows the same order, so item order and
                    // picture index agree.
                    if (comment == null) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (!TextUtils.isEmpty(list.get(i).getPictureUrl())) {
                                pictureUrls.add( list.get(i).getPictureUrl());
                            }
                        }
                        for (int i = list.size() - 1; i >= 0; i--) {
                            dataList.add(new MessageItemViewModel(list.get(i), pictureUrls));
                        }
                    } else {
                        for (ChatMessageVo messageVO : list) {
                            if (!TextUtils.isEmpty(messageVO.getPictureUrl())) {
                                pictureUrls.add(messageVO.getPictureUrl());
                            }
                        }

                        for (ChatMessageVo messageVO : list) {
                            dataList.add(new MessageItemViewModel(messageVO, pictureUrls));
                        }
                    }

                    // loadingSubject false ends the loading indicator raised at the start, and
                    // dismissSubject signals that the list changed.
                    loadingSubject.onNext(false);
                    dismissSubject.onNext(true);
                    LogUtil.d("CommentChatViewModel", "loadLatest message. " + dataList.size());
                }, errorConsumer());
    }

    /**
     * 标记消息为已读
     */
    public Disposable saveReadStatus() {
        return CommentApi.saveReadStatus(comment, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> EventBus.getDefault().post(new ReadMessageEvent(comment)), errorConsumer());
    }

    @NonNull
    private Consumer<Throwable> errorConsumer() {
        return throwable -> {
            // Every failure ends the loading indicator here, so callers need no separate cleanup.
            loadingSubject.onNext(false);/*底部加载dismiss*/
            if (throwable instanceof ApiError) {
                messageSubject.onNext(throwable.getMessage());
            } else if (throwable instanceof NetError) {

                messageSubject.onNext(throwable.getMessage());
            } else {
                messageSubject.onNext(throwable.getMessage());
            }
        };
    }

    /**
     * 添加消息
     *
     * @param message 消息对象
     */
    public void addMessage(ChatMessageVo message) {
        // Only messages sent by the peer or the session user are added; anything else is ignored.
        boolean isPeerMessage = message.getFromUserId().equals(peerUser.getId());

        boolean isSelfMessage = message.getFromUserId().equals(currentUser.getId());

        if (isPeerMessage || isSelfMessage) {
            // A message carrying both a msgId and a positive id is treated as the stored copy of
            // one already shown. The list is searched from the newest item, matching msgId
            // case-insensitively.
            if (message.getMsgId() != null && message.getId() != null && message.getId() > 0) {
                int size = dataList.size();
                for (int i = size - 1; i >= 0; i--) {
                    MessageItemViewModel itemViewModel = (MessageItemViewModel) dataList.get(i);
                    ChatMessageVo tempMessage = itemViewModel.message;
                    if (tempMessage.getMsgId() == null) {
                        continue;
                    }
                    boolean isEquals = tempMessage.getMsgId().equalsIgnoreCase(message.getMsgId());
                    if (isEquals) {
                        // The matched item is updated in place with the stored id and media fields
                        // and marked successful. The method then returns without adding a
                        // duplicate or firing dismissSubject.
                        tempMessage.setId(message.getId());

                        tempMessage.setImage(message.getImage());
                        tempMessage.setAudio(message.getAudio());

                        tempMessage.setCoverImage(message.getCoverImage());

                        tempMessage.setSuccess(true);
                        dataList.set(i, itemViewModel);
                        return;
                    }
                }
            }

            // New messages, and confirmations whose msgId matches no item, are appended at the
            // end.
            MessageItemViewModel itemViewModel = new MessageItemViewModel(message, pictureUrls);
            dataList.add(itemViewModel);
            dismissSubject.onNext(true);
        }
    }


    /**
     * 移除最后一条消息
     */
    public void removeMessage() {
        // Removes the newest item; the list must hold at least one item.
        int index = dataList.size();
        dataList.remove(index - 1);
        dismissSubject.onNext(true);
    }

    public Disposable handleAction(boolean accept) {
        loadingSubject.onNext(true); /*底部加载*/
        return CommentApi.handle(comment, accept)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (accept) {
                        // Accept sets status 2 and reject sets status 3 on the shared comment
                        // object, before successSubject reports which one was chosen.
                        comment.setStatusId(2);
                    } else {
                        comment.setStatusId(3);
                    }
                    loadingSubject.onNext(false); /*底部加载dismiss*/
                    successSubject.onNext(accept);
                    LogUtil.d("CommentChatViewModel", "loadLatest message. " + dataList.size());
                }, errorConsumer());
    }

}
