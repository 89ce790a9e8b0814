/*
 * Carries one UserVO reference, set once by the constructor and returned as-is by its single
 * getter.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.member.UserVO;

import java.io.Serializable;

public class BookLikeStatusEvent implements Serializable {
    private UserVO userVO;

    public BookLikeStatusEvent(UserVO userVO) {
        this.userVO = userVO;
    }

    public UserVO getUserVO() {
        return userVO;
    }
}
