/*
 * Carries one UserVO, set in the constructor and read back through the only getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;

public class ResetPasswdEvent implements Serializable {
    private UserVO userVO;

    public ResetPasswdEvent(UserVO userVO) {
        this.userVO = userVO;
    }

    public UserVO getUserVO() {
        return userVO;
    }
}
