/*
 * Carries one UserVO, set in the constructor and read back through the only getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;

public class LoginEvent implements Serializable {
    private UserVO userVO;

    public LoginEvent(UserVO userVO) {
        this.userVO = userVO;
    }

    public UserVO getUserVO() {
        return userVO;
    }
}
