/*
 * Body for SessionApi.check, passing back a code and state pair. Both are sent exactly as set,
 * with no hashing or signing step.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;

public class WxCheckRequest extends CommonParams {
    private String code;
    private String state;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
