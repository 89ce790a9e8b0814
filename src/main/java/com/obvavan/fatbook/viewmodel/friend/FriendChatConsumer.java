/*
 * Opens the chat for the emitted CommentViewModel using the owner's context, then has the owner
 * post a read event for its last message. The read event is posted only if gotoChat returns
 * without throwing.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import io.reactivex.functions.Consumer;

final class FriendChatConsumer implements Consumer {
  private final BookNewFriendsViewModel owner;

  private FriendChatConsumer(BookNewFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookNewFriendsViewModel owner) {
    return new FriendChatConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    CommentViewModel commentVM = (CommentViewModel) value;
    commentVM.gotoChat(owner.context);
    owner.markRead(commentVM);
  }
}
