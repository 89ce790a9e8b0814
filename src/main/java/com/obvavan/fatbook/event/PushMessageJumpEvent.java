/*
 * Describes a jump target in one of two forms: a MessageItemVo, or a tab plus an activity name.
 * Whichever constructor is used leaves the other form's fields null, and the setters can fill or
 * change any field later.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.center.MessageItemVo;

import java.io.Serializable;

public class PushMessageJumpEvent implements Serializable {
    private MessageItemVo message;
    private String tab;
    private String activityName;

    /**
     * This form leaves message null, so receivers must check which form they got.
     */
    public PushMessageJumpEvent(String tab, String activityName) {
        this.tab = tab;
        this.activityName = activityName;
    }

    /**
     * This form leaves tab and activityName null.
     */
    public PushMessageJumpEvent(MessageItemVo message) {
        this.message = message;
    }

    public MessageItemVo getMessage() {
        return message;
    }

    public void setMessage(MessageItemVo message) {
        this.message = message;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
