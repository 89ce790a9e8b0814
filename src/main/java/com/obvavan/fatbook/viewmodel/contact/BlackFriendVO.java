/*
 * Holds one listed user's id, display name, avatar URL and gender. Each setter only stores its
 * value and sends no property-change notice, so bound views show whatever the fields hold when
 * they bind.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.databinding.BaseObservable;

/**
 * A user in the blacklist or the new-friend list. Observable because the item bindings register
 * it.
 */
public class BlackFriendVO extends BaseObservable {

    private int userId;
    private String name;
    private String avatarUrl;
    /**
     * An Integer, so it stays null until set, while userId defaults to 0.
     */
    private Integer gender;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
}
