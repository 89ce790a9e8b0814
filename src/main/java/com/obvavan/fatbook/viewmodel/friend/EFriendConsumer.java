/*
 * Forwards each emitted value, cast to CommentViewModel, to BookFriendsViewModel.handleComment
 * together with the owner given to create; values of other types throw ClassCastException.
 */
package com.obvavan.fatbook.viewmodel.friend;

import com.obvavan.fatbook.viewmodel.comment.CommentViewModel;

import io.reactivex.functions.Consumer;

final class EFriendConsumer implements Consumer{
  private final BookFriendsViewModel owner;

  private EFriendConsumer(BookFriendsViewModel owner) {
    this.owner = owner;
  }

  public static Consumer create(BookFriendsViewModel owner) {
    return new EFriendConsumer(owner);
  }

  @Override
  public void accept(Object value) throws Exception {
    BookFriendsViewModel.handleComment(owner, (CommentViewModel) value);
  }
}
