/*
 * Carries a tab string and an Integer unread total. Both fields are set by the constructor and can
 * be replaced later through the setters, so a receiver sees whatever values were set last. The
 * total is boxed, so it can be null.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

public class BadgeRefreshEvent implements Serializable {
    private String tab;
    private Integer totalUnread;

    public BadgeRefreshEvent(String tab, Integer totalUnread) {
        this.tab = tab;
        this.totalUnread = totalUnread;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public Integer getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(Integer totalUnread) {
        this.totalUnread = totalUnread;
    }
}
