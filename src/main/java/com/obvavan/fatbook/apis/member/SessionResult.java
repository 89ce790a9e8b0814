/*
 * Reply of the sign-in, sign-up and oauth/wx calls: the user, plus the token that rememberSession
 * stores in ApiSession.
 */
package com.obvavan.fatbook.apis.member;

public class SessionResult {
    private UserVO mmUser;

    private String jwt;

    public UserVO getMmUser() {
        return mmUser;
    }

    public void setMmUser(UserVO mmUser) {
        this.mmUser = mmUser;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
