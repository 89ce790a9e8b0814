/*
 * Deletes book-comment or friend conversations on the server and announces each success as a
 * CommentResult on EventBus, which BookFriendsViewModel.onCommentDeleteEvent uses to drop the
 * matching row. Comments go through CommentApi.remove, and conversations go through BookApi.delete
 * with a FriendDeleteRequest. Both drive loadingSubject around the call and report the outcome
 * text through messageSubject. commentDeleted and friendDeleted receive the rows a user asked to
 * delete in BookFriendsViewModel.unreadItems.
 */
package com.obvavan.fatbook.viewmodel.friend;

import android.support.annotation.NonNull;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.FriendDeleteRequest;
import com.obvavan.fatbook.apis.member.FriendContactVO;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.CommentResult;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * 评论消息删除
 */
public class CommentDeleteViewModel extends RxViewModel {

    /**
     * Receives comments chosen for deletion in BookFriendsViewModel.unreadItems.
     */
    public PublishSubject<CommentVO> commentDeleted = PublishSubject.create();

    /**
     * Receives friend contacts chosen for deletion when the row has no comment.
     */
    public PublishSubject<FriendContactVO> friendDeleted = PublishSubject.create();

    private CommentVO commentVO;

    private FriendContactVO friendContactVO;

    public CommentDeleteViewModel() {
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }

    public FriendContactVO getFriendContactVO() {
        return friendContactVO;
    }

    public void setCommentVO(CommentVO commentVO) {
        this.commentVO = commentVO;
    }

    public void setFriendContactVO(FriendContactVO friendContactVO) {
        this.friendContactVO = friendContactVO;
    }

    /**
     * 删除评论信息
     */
    public Disposable removeItem(final CommentVO item) {
        // The loading indicator is turned on here and turned off in both the success path and
        // errorHandler.
        loadingSubject.onNext(true);
        return CommentApi.remove(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    EventBus.getDefault().post(new CommentResult(item, result));
                    loadingSubject.onNext(false);
                    messageSubject.onNext("删除成功");
                }, errorHandler());
    }

    // 删除好友信息
    public Disposable removeItem(final CommentVO item, final FriendContactVO friendContactVO) {
        // Builds the request from the comment when there is one, using its id, target type and
        // recipient. Otherwise only the friend contact's toUserId is sent, so friendContactVO must
        // be non-null when item is null.
        loadingSubject.onNext(true);
        FriendDeleteRequest deleteVo = new FriendDeleteRequest();
        if (item != null) {
            deleteVo.setTargetId(item.getId());
            deleteVo.setTargetType(item.getTargetType());
            deleteVo.setToUserId(item.getToUserId());
        } else {
            deleteVo.setToUserId(friendContactVO.getToUserId());
        }

        return BookApi.delete(deleteVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loadingSubject.onNext(false);
                    // A false result posts no event and shows no message.
                    if (result) {
                        if (item != null) {
                            EventBus.getDefault().post(new CommentResult(item, result));
                        } else {
                            // Friend deletions are posted as a CommentVO whose id is the friend's
                            // toUserId, which is the value onCommentDeleteEvent compares against
                            // friend rows.
                            CommentVO commentVO = new CommentVO();
                            commentVO.setId(friendContactVO.getToUserId());
                            EventBus.getDefault().post(new CommentResult(commentVO, result));
                        }
                        messageSubject.onNext("删除成功");
                    }
                }, errorHandler());
    }

    /**
     * 错误处理
     */
    @NonNull
    private Consumer<Throwable> errorHandler() {
        // Every error type gets the same handling: loading stops and the throwable's message is
        // shown.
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
}
