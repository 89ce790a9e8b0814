/*
 * Logs the emitted comment, pushes it onto the owner's itemRemoveVM.commentDeleted subject, then
 * marks its last message read. It does not change dataList itself, since BookNewFriendsViewModel
 * removes items only in onCommentDeleteEvent.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import io.reactivex.functions.Consumer;

final class FriendDeleteConsumer implements Consumer {
  private final BookNewFriendsViewModel owner;

  private FriendDeleteConsumer(BookNewFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookNewFriendsViewModel owner) {
    return new FriendDeleteConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    CommentViewModel commentVM = (CommentViewModel) value; 
    LogUtil.d("BookNewFriendsViewModel_delete", commentVM.comment.toString());
    owner.itemRemoveVM.commentDeleted.onNext(commentVM.comment);
    owner.markRead(commentVM);
  }
}
