/*
 * Request body adding a friend id to the CommonParams fields; the search result view model fills
 * it when adding a friend.
 */
package com.obvavan.fatbook.viewmodel.contact;

import com.obvavan.fatbook.apis.CommonParams;

public class FriendIdRequest extends CommonParams {

    private int friendId;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
