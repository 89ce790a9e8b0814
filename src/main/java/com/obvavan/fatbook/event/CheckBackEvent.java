/*
 * Wraps a SessionResult, kept in a field named loginRespVO, and returns that same reference
 * through its getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.member.SessionResult;

import java.io.Serializable;

public class CheckBackEvent implements Serializable {
    private SessionResult loginRespVO;

    public CheckBackEvent(SessionResult loginRespVO) {
        this.loginRespVO = loginRespVO;
    }

    public SessionResult getLoginRespVO() {
        return loginRespVO;
    }
}
