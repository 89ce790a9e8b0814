/*
 * Holds a message text and a check flag; check starts false until it is set.
 */
package com.obvavan.fatbook.apis.member;

public class MessageStatus {
    private String msg;
    private boolean check=false;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
