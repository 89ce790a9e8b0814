/*
 * Wraps one friend record for a list row and opens screens for it. Both click handlers copy the
 * friend's name, avatar, gender and user id into a new UserVO, also using the name as display
 * name, then open either the chat screen or the friend's book page.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.view.View;

import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.apis.member.UserVO;

public class FriendItemViewModel {


  public FriendItemViewModel(FriendsVO.Friend friend) {
    this.friend = friend;
  }

  public int getType() {
    // Every friend item reports the constant row type 1.
    return 1;
  }

  public FriendsVO.Friend friend;

  public boolean enabled = true;

  public void gotoChat(View view) {
    UserVO userVO = new UserVO();
    userVO.setName(this.friend.getName());
    userVO.setProfileImageUrl(this.friend.getAvatarUrl());
    userVO.setGender(this.friend.getGender());
    userVO.setId(this.friend.getUserId());
    userVO.setDisplayName(this.friend.getName());
    // The trailing 2 is passed through to CommentChatActivity unchanged.
    CommentChatActivity.gotoActivity(view.getContext(), userVO, 2);
  }

  public void gotoDetail(View view) {
    UserVO userVO = new UserVO();
    userVO.setName(this.friend.getName());
    userVO.setProfileImageUrl(this.friend.getAvatarUrl());
    userVO.setGender(this.friend.getGender());
    userVO.setId(this.friend.getUserId());
    userVO.setDisplayName(this.friend.getName());



    BookMyActivity. goWith(view.getContext(), userVO);
  }

}
