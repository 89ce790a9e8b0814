/*
 * Describes one inbox row returned by the badge endpoints: unread and total counts and the last
 * message text for a kind, plus a panel flag.
 */
package com.obvavan.fatbook.apis.message;

public class InboxBadge {
    private Integer inboxId;
    private String title;
    /**
     * The counts are boxed, so a count missing from the JSON stays null rather than 0, and callers
     * must handle null before doing arithmetic.
     */
    private Integer totalUnread;
    private Integer totalMsg;
    private String lastMessage;
    /**
     * kindId is the same String that InboxReadRequest carries and that InboxApi.saveRead puts into
     * the request path.
     */
    private String kindId;
    private Integer bizId;
    private Integer bizId2;

    /**
     * panel defaults to false and changes only through setPanel; its getter uses the boolean
     * isPanel form, which fastjson also reads.
     */
    private boolean panel = false;

    public Integer getInboxId() {
        return inboxId;
    }

    public void setInboxId(Integer inboxId) {
        this.inboxId = inboxId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(Integer totalUnread) {
        this.totalUnread = totalUnread;
    }

    public Integer getTotalMsg() {
        return totalMsg;
    }

    public void setTotalMsg(Integer totalMsg) {
        this.totalMsg = totalMsg;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public Integer getBizId() {
        return bizId;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public Integer getBizId2() {
        return bizId2;
    }

    public void setBizId2(Integer bizId2) {
        this.bizId2 = bizId2;
    }


    public boolean isPanel() {
        return panel;
    }

    public void setPanel(boolean panel) {
        this.panel = panel;
    }
}
