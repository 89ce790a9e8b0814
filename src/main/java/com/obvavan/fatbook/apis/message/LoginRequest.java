/*
 * Body of the chat socket's login and logout emits: the user id plus the session fields that
 * ChatClient adds through wrapSession.
 */
package com.obvavan.fatbook.apis.message;

import com.obvavan.fatbook.apis.CommonParams;

public class LoginRequest extends CommonParams {
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
