/*
 * Holds one page of user search results: the items list plus the page number, page size, page
 * count and total count, each stored and returned through plain accessors with no checks.
 * SearchResultItem carries one matched user's fields. SearchResultItemViewModel reads its friend
 * flag to set its button, sends its id when adding a friend, and copies several profile fields
 * into a UserVO when opening a profile. Any field never set keeps its Java default of 0, false or
 * null.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

public class  SearchResultFriendVO  extends BaseObservable implements Serializable {

    /**
     * Null until setItems is called; nothing here defaults it to an empty list, so callers must
     * handle both null and empty.
     */
    private List<SearchResultFriendVO.SearchResultItem> items;
    /**
     * The four paging counters are independent and nothing derives pages from total and pageSize.
     * With total 45 and pageSize 20, pages is 3 only if whoever fills this object sets it to 3.
     */
    private int pageIndex;
    private int pageSize;
    private int pages;
    private int total;

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Stores any int, including negative or past-the-last-page values; no range check happens
     * here.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex =pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        // A pageSize of 0 is stored as is; nothing here divides by it.
        this.pageSize =pageSize;
    }

    public int getPages() {
        return this.pages;
    }

    public void setPages(int pages) {
        this.pages =pages;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * total is not compared with the size of items, so the two can disagree.
     */
    public void setTotal(int total) {
        this.total =total;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this object.
     */
    public List<SearchResultFriendVO.SearchResultItem> getItems() {
        return this.items;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show through getItems.
     */
    public void setItems(List<SearchResultFriendVO.SearchResultItem> items) {
        this.items =items;
    }


    /**
     * Plain holder for one matched user. As a static nested class it can be created without an
     * outer instance, and it has only fields and accessors.
     */
    public static class SearchResultItem{
        private int addDeviceId;
        /**
         * addLat and addLng are int fields, so they hold whole numbers only.
         */
        private int addLat;
        private int addLng;
        /**
         * Time and date values here, such as addTime, beforeLoginTime, birthdate and
         * lastLoginTime, are kept as raw strings with no parsing or format check.
         */
        private String addTime;
        private int addWay;
        private String beforeLoginTime;
        private String birthdate;
        private int currentUserId;
        /**
         * Copied into the UserVO built by SearchResultItemViewModel.gotoNext, along with name,
         * gender, id, profileImageUrl, reading, wantRead, hasHit and totalHit.
         */
        private String displayName;
        /**
         * Read once by the SearchResultItemViewModel constructor: true starts the row as already
         * added, and false shows the add button.
         */
        private boolean friend;
        private String firstName;
        private int gender;
        /**
         * Separate from friend; SearchResultItemViewModel reads only friend, not this field, when
         * choosing the button state.
         */
        private boolean hasFriend;
        private boolean hasHit;
        private String hashPwd;
        private int iconId;
        private String iconUrl;
        /**
         * Sent as friendId in FriendIdRequest when adding a friend, and copied to the UserVO id
         * when opening a profile.
         */
        private int id;
        private String idNo;
        /**
         * Fields starting with is get accessors such as isIsBindWx and setIsBindWx, which under
         * JavaBeans naming still form the property isBindWx; the same holds for isDeposit and
         * isVerified.
         */
        private boolean isBindWx;
        private boolean isDeposit;
        private boolean isVerified;
        private int kindId;
        private String lastLoginTime;
        private String lastName;
        private int lastSessionId;
        private int loginDeviceId;
        private int loginLat;
        private int loginLng;
        private String loginName;
        private String loginOps;
        private String mobile;
        private int mobileArea;
        /**
         * Copied unchanged into UserVO; it stays null when never set.
         */
        private String name;
        private int onlineStatusId;
        private int personId;
        /**
         * Of the image fields, only profileImageUrl is copied into UserVO;
         * SearchResultItemViewModel does not read iconUrl or iconId.
         */
        private String profileImageUrl;
        private int qrCodeId;
        private String reading;
        private String signature;
        private int statusId;
        /**
         * hasHit and totalHit are copied together into UserVO and are not checked against each
         * other.
         */
        private int totalHit;
        private int totalLogin;
        private String wantRead;
        public int getAddDeviceId() {
            return this.addDeviceId;
        }
        public void setAddDeviceId(int addDeviceId) {
            this.addDeviceId =addDeviceId;
        }
        public int getAddLat() {
            return this.addLat;
        }
        public void setAddLat(int addLat) {
            this.addLat =addLat;
        }
        public int getAddLng() {
            return this.addLng;
        }
        public void setAddLng(int addLng) {
            this.addLng =addLng;
        }
        public String getAddTime() {
            return this.addTime;
        }
        public void setAddTime(String addTime) {
            this.addTime =addTime;
        }
        public int getAddWay() {
            return this.addWay;
        }
        public void setAddWay(int addWay) {
            this.addWay =addWay;
        }
        public String getBeforeLoginTime() {
            return this.beforeLoginTime;
        }
        public void setBeforeLoginTime(String beforeLoginTime) {
            this.beforeLoginTime =beforeLoginTime;
        }
        public String getBirthdate() {
            return this.birthdate;
        }
        public void setBirthdate(String birthdate) {
            this.birthdate =birthdate;
        }
        public int getCurrentUserId() {
            return this.currentUserId;
        }
        public void setCurrentUserId(int currentUserId) {
            this.currentUserId =currentUserId;
        }
        public String getDisplayName() {
            return this.displayName;
        }
        public void setDisplayName(String displayName) {
            this.displayName =displayName;
        }
        /**
         * The boolean getter uses the is prefix, so the bean property is friend.
         */
        public boolean isFriend() {
            return this.friend;
        }
        public void setFriend(boolean friend) {
            this.friend =friend;
        }
        public String getFirstName() {
            return this.firstName;
        }
        public void setFirstName(String firstName) {
            this.firstName =firstName;
        }
        public int getGender() {
            return this.gender;
        }
        public void setGender(int gender) {
            this.gender =gender;
        }
        /**
         * Named isHasFriend because the field itself begins with has; the property is hasFriend.
         */
        public boolean isHasFriend() {
            return this.hasFriend;
        }
        public void setHasFriend(boolean hasFriend) {
            this.hasFriend =hasFriend;
        }
        public boolean isHasHit() {
            return this.hasHit;
        }
        public void setHasHit(boolean hasHit) {
            this.hasHit =hasHit;
        }
        public String getHashPwd() {
            return this.hashPwd;
        }
        public void setHashPwd(String hashPwd) {
            this.hashPwd =hashPwd;
        }
        public int getIconId() {
            return this.iconId;
        }
        public void setIconId(int iconId) {
            this.iconId =iconId;
        }
        public String getIconUrl() {
            return this.iconUrl;
        }
        public void setIconUrl(String iconUrl) {
            this.iconUrl =iconUrl;
        }
        /**
         * Returns 0 when no id was set, and that 0 is then what addFriend sends.
         */
        public int getId() {
            return this.id;
        }
        public void setId(int id) {
            this.id =id;
        }
        public String getIdNo() {
            return this.idNo;
        }
        public void setIdNo(String idNo) {
            this.idNo =idNo;
        }
        public boolean isIsBindWx() {
            return this.isBindWx;
        }
        public void setIsBindWx(boolean isBindWx) {
            this.isBindWx =isBindWx;
        }
        public boolean isIsDeposit() {
            return this.isDeposit;
        }
        public void setIsDeposit(boolean isDeposit) {
            this.isDeposit =isDeposit;
        }
        public boolean isIsVerified() {
            return this.isVerified;
        }
        public void setIsVerified(boolean isVerified) {
            this.isVerified =isVerified;
        }
        public int getKindId() {
            return this.kindId;
        }
        public void setKindId(int kindId) {
            this.kindId =kindId;
        }
        public String getLastLoginTime() {
            return this.lastLoginTime;
        }
        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime =lastLoginTime;
        }
        public String getLastName() {
            return this.lastName;
        }
        public void setLastName(String lastName) {
            this.lastName =lastName;
        }
        public int getLastSessionId() {
            return this.lastSessionId;
        }
        public void setLastSessionId(int lastSessionId) {
            this.lastSessionId =lastSessionId;
        }
        public int getLoginDeviceId() {
            return this.loginDeviceId;
        }
        public void setLoginDeviceId(int loginDeviceId) {
            this.loginDeviceId =loginDeviceId;
        }
        public int getLoginLat() {
            return this.loginLat;
        }
        public void setLoginLat(int loginLat) {
            this.loginLat =loginLat;
        }
        public int getLoginLng() {
            return this.loginLng;
        }
        public void setLoginLng(int loginLng) {
            this.loginLng =loginLng;
        }
        public String getLoginName() {
            return this.loginName;
        }
        public void setLoginName(String loginName) {
            this.loginName =loginName;
        }
        public String getLoginOps() {
            return this.loginOps;
        }
        public void setLoginOps(String loginOps) {
            this.loginOps =loginOps;
        }
        public String getMobile() {
            return this.mobile;
        }
        public void setMobile(String mobile) {
            this.mobile =mobile;
        }
        public int getMobileArea() {
            return this.mobileArea;
        }
        public void setMobileArea(int mobileArea) {
            this.mobileArea =mobileArea;
        }
        public String getName() {
            return this.name;
        }
        public void setName(String name) {
            this.name =name;
        }
        public int getOnlineStatusId() {
            return this.onlineStatusId;
        }
        public void setOnlineStatusId(int onlineStatusId) {
            this.onlineStatusId =onlineStatusId;
        }
        public int getPersonId() {
            return this.personId;
        }
        public void setPersonId(int personId) {
            this.personId =personId;
        }
        public String getProfileImageUrl() {
            return this.profileImageUrl;
        }
        public void setProfileImageUrl(String profileImageUrl) {
            this.profileImageUrl =profileImageUrl;
        }
        public int getQrCodeId() {
            return this.qrCodeId;
        }
        public void setQrCodeId(int qrCodeId) {
            this.qrCodeId =qrCodeId;
        }
        public String getReading() {
            return this.reading;
        }
        public void setReading(String reading) {
            this.reading =reading;
        }
        public String getSignature() {
            return this.signature;
        }
        public void setSignature(String signature) {
            this.signature =signature;
        }
        public int getStatusId() {
            return this.statusId;
        }
        public void setStatusId(int statusId) {
            this.statusId =statusId;
        }
        public int getTotalHit() {
            return this.totalHit;
        }
        public void setTotalHit(int totalHit) {
            this.totalHit =totalHit;
        }
        public int getTotalLogin() {
            return this.totalLogin;
        }
        public void setTotalLogin(int totalLogin) {
            this.totalLogin =totalLogin;
        }
        public String getWantRead() {
            return this.wantRead;
        }
        /**
         * Last accessor pair; gotoNext copies both wantRead and reading into UserVO.
         */
        public void setWantRead(String wantRead) {
            this.wantRead =wantRead;
        }

    }
}
