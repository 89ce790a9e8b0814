/*
 * Body for SessionApi.wxOauth. It holds the state and code pair from the oauth/wx endpoints, plus
 * a mobile number, SMS code and SMS token. There is no hashing or signing step, so every field
 * goes out as set.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;

public class OauthRequest extends CommonParams {
    private String state;
    private String code;

    private String mobile;
    private String smsCode;
    private String smsToken;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
