/*
 * Carries the friend list the server returns, one Friend per entry. Each Friend also carries two
 * values the client fills in afterwards, user and sortLetters, and reports sortLetters as its
 * Indexable index. An index bar looks rows up by that value: ZSideBar scans the adapter's items in
 * order and scrolls to the first whose index equals the touched letter.
 */
package com.obvavan.fatbook.viewmodel.contact;

import com.obvavan.fatbook.widget.recycler.Indexable;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the user's friends as the server sends it.
 */
public class FriendsVO {

    /**
     * Null until setFriends is called; the getter returns this same list object.
     */
    private List<Friend> friends;

    public List<Friend> getFriends() {
        return friends;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    /**
     * One friend. user and sortLetters are set on the client: sortLetters is the upper-case first
     * letter of the pinyin ("#" for others, "%" for the two fixed rows) and is the index key.
     */
    public static class Friend implements Indexable, Serializable {
        private int userId;
        /**
         * An Integer, unlike userId, so it may be null when the server leaves it out.
         */
        private Integer friendId;
        private String name;
        private String avatarUrl;
        private Integer gender;
        private String pinyin;
        /**
         * Client-side flag, false by default.
         */
        private boolean user;
        private String sortLetters;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public Integer getFriendId() {
            return friendId;
        }

        public void setFriendId(Integer friendId) {
            this.friendId = friendId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public boolean isUser() {
            return user;
        }

        public void setUser(boolean user) {
            this.user = user;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        /**
         * Returns sortLetters as it is, so the index stays null until the client sets it. A row
         * with a null index never matches a letter, because the lookup calls letter.equals(index).
         */
        @Override
        public String getIndex() {
            return sortLetters;
        }
    }
}
