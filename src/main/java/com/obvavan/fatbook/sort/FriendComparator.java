/*
 * Orders friends by their sort letters: "@" comes first, "#" comes last, and the rest follow
 * String.compareTo.
 */
package com.obvavan.fatbook.sort;

import com.obvavan.fatbook.viewmodel.contact.FriendsVO;

import java.util.Comparator;

/**
 * 按首字母排序好友，"@"排在最前，"#"排在最后
 */
public class FriendComparator implements Comparator<FriendsVO.Friend> {
    @Override
    public int compare(FriendsVO.Friend friend, FriendsVO.Friend friend1) {
        // Checked first so that two "@" or two "#" entries compare equal instead of each ranking
        // before the other. Sort letters must be non-null.
        if (friend.getSortLetters().equals(friend1.getSortLetters())) {
            return 0;
        }
        // For example "@" vs "A" gives -1, and "A" vs "#" also gives -1.
        if (friend.getSortLetters().equals("@")

                || friend1.getSortLetters().equals("#")) {

            return -1;

        } else if (friend.getSortLetters().equals("#")

                || friend1.getSortLetters().equals("@")) {

            return 1;

        } else {

            // For example "A" vs "B" compares by character code and gives a negative result.
            return friend.getSortLetters().compareTo(friend1.getSortLetters());

        }
    }
}
