/*
 * Profile model that views can observe, because it extends the data binding BaseObservable; it is
 * also Serializable. Some setters call notifyPropertyChanged with a fixed numeric id so that bound
 * views refresh, while the others change their field without notifying. The gender, reading and
 * wantRead getters turn stored values into display text. A second constructor builds an instance
 * from a book owner.
 */
package com.obvavan.fatbook.apis.member;

import android.text.TextUtils;

import com.obvavan.fatbook.apis.book.ContactHistoryVO;

import java.io.Serializable;

/**
 * 个人信息的VO
 */
public class UserVO extends android.databinding.BaseObservable implements Serializable {
    private Integer id;
    private Integer totalHit;
    private String name;
    private Integer iconId;
    private String mobile;
    private String loginOps;
    private String birthdate;
    /**
     * Defaults to 0, which getGenderStr shows as "保密".
     */
    private Integer gender = 0;
    private Integer cityId;
    private String cityName;
    private String displayName;
    private String profileImageUrl;
    private boolean allowEdit;
    private boolean allowEditMobile;
    private boolean verified;
    private String signature;
    private String firstName;
    private String lastName;
    private String reading;//阅读喜好
    private String wantRead;//阅读意愿
    private boolean hasFriend;//是否已经是好友
    private boolean hasHit;//是否已拍
    private boolean isDeposit;
    private String aliasName;//用户别名

    public UserVO() {
    }

    /**
     * Copies twelve fields from the book owner. Mobile, city, the boolean flags, signature and
     * alias stay at their defaults. Gender takes the owner's value even if it is null, which
     * replaces the default 0.
     */
    public UserVO(ContactHistoryVO.ContactItem.BookDetail.BookOwner bookOwner) {
        this.id = bookOwner.getId();
        this.name = bookOwner.getName();
        this.iconId = bookOwner.getIconId();
        this.profileImageUrl = bookOwner.getProfileImageUrl();
        this.displayName = bookOwner.getDisplayName();
        this.firstName = bookOwner.getFirstName();
        this.lastName = bookOwner.getLastName();
        this.totalHit = bookOwner.getTotalHit();
        this.gender = bookOwner.getGender();
        this.reading = bookOwner.getReading();
        this.wantRead = bookOwner.getWantRead();
        this.birthdate = bookOwner.getBirthdate();
    }

    public Integer getId() {
        return id;
    }

    /**
     * Takes a primitive int, so this setter can never put id back to null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Integer getTotalHit() {
        return totalHit;
    }

    public void setTotalHit(Integer totalHit) {
        this.totalHit = totalHit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIconId() {
        return iconId;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;

       // Observers registered for this numeric id are notified; changing the id changes which
       // bindings refresh.
       notifyPropertyChanged(29);
    }

    public String getLoginOps() {
        return loginOps;
    }

    public void setLoginOps(String loginOps) {
        this.loginOps = loginOps;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;

       notifyPropertyChanged(4);
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Maps codes to labels: null or 0 gives "保密", 1 gives "男", 2 gives "女", and any other value,
     * such as 3, returns null. The null test comes first so that the comparisons never unbox a
     * null.
     */
    public String getGenderStr() {
        if (gender == null || 0 == gender) {
            return "保密";
        } else if (1 == gender) {
            return "男";
        } else if (2 == gender) {
            return "女";
        }

        return null;
    }

    public void setGender(Integer gender) {
        this.gender = gender;

       notifyPropertyChanged(21);
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;

       notifyPropertyChanged(15);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;

       notifyPropertyChanged(19);
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;

       notifyPropertyChanged(36);
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean isAllowEditMobile() {
        return allowEditMobile;
    }

    public void setAllowEditMobile(boolean allowEditMobile) {
        this.allowEditMobile = allowEditMobile;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;

       notifyPropertyChanged(46);
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;

       notifyPropertyChanged(42);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getReading() {
        // Returns a placeholder for null or empty text, so this getter never yields null. Copying
        // its value into a request would send the placeholder text rather than an empty value.
        if (TextUtils.isEmpty(reading)) {
            return "用户未填写";
        }
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getWantRead() {
        // Follows the same placeholder rule as getReading.
        if (TextUtils.isEmpty(wantRead)) {
            return "用户未填写";
        }
        return wantRead;
    }

    public void setWantRead(String wantRead) {
        this.wantRead = wantRead;
    }

    public boolean getHasFriend() {
        return hasFriend;
    }

    /**
     * The parameter is named isSubscribe, but it sets hasFriend.
     */
    public void setHasFriend(boolean isSubscribe) {
        this.hasFriend = isSubscribe;
    }

    public boolean getHasHit() {
        return hasHit;
    }

    public void setHasHit(boolean hasHit) {
        this.hasHit = hasHit;
       // Of hasFriend, hasHit and isDeposit, only hasHit notifies observers when set.
       notifyPropertyChanged(22);
    }

    public boolean isDeposit() {
        return isDeposit;
    }

    public void setDeposit(boolean deposit) {
        // Setter for the isDeposit field; it sends no change notification.
        isDeposit = deposit;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
