/*
 * Carries a List of FriendsVO by reference. The getter returns that same list, so changes made
 * through it affect every holder of the list.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.viewmodel.contact.FriendsVO;

import java.io.Serializable;
import java.util.List;

public class FriendListEvent implements Serializable {
    private List<FriendsVO> friendsVOs;

    public FriendListEvent(List<FriendsVO> friendsVOs) {
        this.friendsVOs = friendsVOs;
    }

    public List<FriendsVO> getFriendsVOs() {
        return friendsVOs;
    }
}
