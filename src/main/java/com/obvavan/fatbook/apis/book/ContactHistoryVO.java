/*
 * Models one page of contact history as nested plain beans: ContactHistoryVO holds a list of
 * ContactItem rows, and each row carries the other party's profile fields, an optional BookDetail
 * with its BookOwner, and a LastMessage. Every class only stores what its setters are given, with
 * no checks, so any field may be null, the list included. The one piece of logic is
 * LastMessage.getUpdateTimeString, which takes updateTime or falls back to createTime and formats
 * it for display. LastMessage is the only nested class that implements Serializable, and
 * FriendContactVO reuses it for its own last message.
 */
package com.obvavan.fatbook.apis.book;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One page of the contact history: a row per comment chat (with bookDetail) or friend chat
 * (bookDetail null).
 */
public class ContactHistoryVO {

    /**
     * Null until setItems runs; nothing here creates an empty list, so a reader must test for null
     * before iterating.
     */
    private List<ContactItem> items;

    public List<ContactItem> getItems() {
        return items;
    }

    public void setItems(List<ContactItem> items) {
        this.items = items;
    }

    /**
     * One contact: userId is the other party, targetId the comment id of a comment chat.
     */
    public static class ContactItem {
        /**
         * Ids are boxed Integers, so a field absent from the answer stays null rather than reading
         * as 0; unboxing one into an int without a check throws NullPointerException.
         */
        private Integer userId;
        private String name;
        private Integer gender;
        private String avatarUrl;
        private Integer friendId;
        private Integer targetId;
        /**
         * Free text; this class neither restricts its values nor checks it against bookDetail.
         */
        private String targetType;
        /**
         * A null test on this field is how a reader tells a comment chat from a friend chat; there
         * is no separate flag for it.
         */
        private BookDetail bookDetail;
        /**
         * May be null when no message is attached; getUpdateTimeString is reached only through a
         * non-null LastMessage.
         */
        private LastMessage lastMsg;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public Integer getFriendId() {
            return friendId;
        }

        public void setFriendId(Integer friendId) {
            this.friendId = friendId;
        }

        public Integer getTargetId() {
            return targetId;
        }

        public void setTargetId(Integer targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public BookDetail getBookDetail() {
            return bookDetail;
        }

        public void setBookDetail(BookDetail bookDetail) {
            this.bookDetail = bookDetail;
        }

        public LastMessage getLastMsg() {
            return lastMsg;
        }

        public void setLastMsg(LastMessage lastMsg) {
            this.lastMsg = lastMsg;
        }

        /**
         * The book a comment chat is about.
         */
        public static class BookDetail {
            private Integer id;
            private String title;
            private String author;
            private String purpose;
            private Integer purposeKindId;
            /**
             * Kept as a Date; unlike LastMessage, this class offers no formatted string for it, so
             * display code has to format it itself.
             */
            private Date createTime;
            private String coverUrl;
            /**
             * ownerId and owner are set independently, so nothing here keeps ownerId equal to
             * owner.id or fills one from the other.
             */
            private Integer ownerId;
            /**
             * May be null even when ownerId is set, since the two fields are not linked.
             */
            private BookOwner owner;
            private String remark;
            private Integer statusId;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public Integer getPurposeKindId() {
                return purposeKindId;
            }

            public void setPurposeKindId(Integer purposeKindId) {
                this.purposeKindId = purposeKindId;
            }

            public Date getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Date createTime) {
                this.createTime = createTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public Integer getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(Integer ownerId) {
                this.ownerId = ownerId;
            }

            public BookOwner getOwner() {
                return owner;
            }

            public void setOwner(BookOwner owner) {
                this.owner = owner;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public Integer getStatusId() {
                return statusId;
            }

            public void setStatusId(Integer statusId) {
                this.statusId = statusId;
            }

            /**
             * The book's owner; UserVO has a constructor that copies it.
             */
            public static class BookOwner {
                /**
                 * Every field is nullable, the numeric ones included, and no constructor or check
                 * fills in defaults.
                 */
                private Integer id;
                private String name;
                /**
                 * iconId and profileImageUrl are both kept; nothing in this class chooses which
                 * one stands for the picture.
                 */
                private Integer iconId;
                private String profileImageUrl;
                /**
                 * displayName, firstName, lastName and name are stored separately and never
                 * combined here.
                 */
                private String displayName;
                private String firstName;
                private String lastName;
                private Integer totalHit;
                private Integer gender;
                private String reading;
                private String wantRead;
                /**
                 * Kept as a String rather than a Date, so it is neither parsed nor validated;
                 * whatever text the answer holds is stored as is.
                 */
                private String birthdate;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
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

                public String getProfileImageUrl() {
                    return profileImageUrl;
                }

                public void setProfileImageUrl(String profileImageUrl) {
                    this.profileImageUrl = profileImageUrl;
                }

                public String getDisplayName() {
                    return displayName;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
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

                public Integer getTotalHit() {
                    return totalHit;
                }

                public void setTotalHit(Integer totalHit) {
                    this.totalHit = totalHit;
                }

                public Integer getGender() {
                    return gender;
                }

                public void setGender(Integer gender) {
                    this.gender = gender;
                }

                public String getReading() {
                    return reading;
                }

                public void setReading(String reading) {
                    this.reading = reading;
                }

                public String getWantRead() {
                    return wantRead;
                }

                public void setWantRead(String wantRead) {
                    this.wantRead = wantRead;
                }

                public String getBirthdate() {
                    return birthdate;
                }

                public void setBirthdate(String birthdate) {
                    this.birthdate = birthdate;
                }
            }
        }

        /**
         * The latest message of a contact; held by CommentVO too, so it is Serializable.
         */
        public static class LastMessage implements Serializable {
            /**
             * The numeric fields are boxed, so channelKind here may be null, whereas MessageItemVo
             * keeps its channelKind as a primitive int that reads 0 when missing.
             */
            private Integer id;
            private Integer inboxId;
            private Integer channelKind;
            private String toUserAvatarUrl;
            /**
             * createTime and updateTime are the two inputs of getUpdateTimeString; setting only
             * createTime is enough to get a string back.
             */
            private Date createTime;
            private Date updateTime;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getInboxId() {
                return inboxId;
            }

            public void setInboxId(Integer inboxId) {
                this.inboxId = inboxId;
            }

            public Integer getChannelKind() {
                return channelKind;
            }

            public void setChannelKind(Integer channelKind) {
                this.channelKind = channelKind;
            }

            public String getToUserAvatarUrl() {
                return toUserAvatarUrl;
            }

            public void setToUserAvatarUrl(String toUserAvatarUrl) {
                this.toUserAvatarUrl = toUserAvatarUrl;
            }

            public Date getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Date createTime) {
                this.createTime = createTime;
            }

            public Date getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Date updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * updateTime, or createTime when there is none, as yyyy-MM-dd HH:mm:ss; null when
             * both are null.
             */
            public String getUpdateTimeString() {
                // updateTime wins whenever it is non-null, even if createTime is later; for a
                // message never updated (updateTime null) the creation time is shown instead.
                Date time = updateTime != null ? updateTime : createTime;
                // A fresh SimpleDateFormat per call means no instance is shared between threads,
                // which matters since the class keeps mutable state while formatting. It uses the
                // device's default time zone and locale, so the same Date can print differently on
                // another device. HH is a 24-hour clock, so half past two in the afternoon prints
                // as 14:30:00.
                return time != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time) : null;
            }
        }
    }
}
