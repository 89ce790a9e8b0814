/*
 * Posts comments on a book, with a chat notice for each, and sends replies, for one screen whose
 * Context it keeps. save validates the text, stores it in commentForm and calls CommentApi; on
 * success CommentSentConsumer stores the returned comment and calls sendMessage. createReply and
 * comment call BookApi, with ReplyDoneConsumer and ReplyFinishConsumer handling their results and
 * CommentErrorConsumer handling failures for all three.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookRelation;
import com.obvavan.fatbook.apis.book.CommentApi;
import com.obvavan.fatbook.apis.book.CommentReplyRequest;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.ReplyCreateRequest;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.message.BookMessage;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.base.BaseViewModel;
import com.qiniu.android.utils.StringUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentViewModel extends BaseViewModel {

  /**
   * 留言表单
   */
  public final BookRelation commentForm;
  /**
   * 留言内容
   */
  public CommentVO comment;
  /**
   * Package-visible so ReplyFinishConsumer can finish it; that consumer casts it to Activity, so
   * comment() needs an Activity context.
   */
  Context context;

  public CommentViewModel(Context context) {
    this.context = context;
    this.commentForm = new BookRelation();
  }

  @Override
  public int getFooterType() {
    return 0;
  }

  public Disposable save(String remark) throws Exception {
    if (StringUtils.isNullOrEmpty(remark)) {
      messageSubject.onNext("请输入你的留言");
      return null;
    }

    // Length is counted in Java chars: 50 passes and 51 is rejected. Both checks return null
    // without sending anything.
    if (remark.length() > 50) {
      messageSubject.onNext("留言太长了, 限50字");
      return null;
    }

    loadingSubject.onNext(true);

    commentForm.setRemark(remark);

    return
      CommentApi.add(commentForm)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CommentSentConsumer.create(this), errorConsumer());
  }

  /**
   * 发送留言
   */
  public void sendMessage() {
    // Reads comment, so it needs a prior successful save, and SessionApi.currentUser for the
    // sender; a fresh random UUID gives each message its own id.
    BookMessage templateMessage = new BookMessage();
    templateMessage.setFromUserId(SessionApi.currentUser.getId());
    templateMessage.setToUserId(comment.getToUserId());
    templateMessage.setMsgId(UUID.randomUUID().toString());
    templateMessage.setOpId(10);
    templateMessage.setTargetId(comment.getId());
    templateMessage.setTargetType("fb_comment");
    templateMessage.setChannelKind(9);
    templateMessage.setContent(comment.getRemark());
    BaseApplication.getChatClient().send(templateMessage);
  }

  public Disposable createReply(ReplyCreateRequest request) {
    // hasMore stays true until ReplyDoneConsumer sets it back to false on success.
    hasMore.set(true);
    return
      BookApi.createReply(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ReplyDoneConsumer.create(this), errorConsumer());
  }

  public Disposable comment(CommentReplyRequest request) {
    return
      BookApi.comment(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ReplyFinishConsumer.create(this), errorConsumer());
  }

  @NonNull
  private Consumer<Throwable> errorConsumer() {
    return CommentErrorConsumer.create(this);
  }
}
