/*
 * Sign-up body for SessionApi.signup. Its password goes out exactly as set, with no hashing, and
 * preHandle signs the mobile number together with the SMS code and token. The add-way accessors
 * are overridden to use this class's own field.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.Sha256Util;

public class SignupRequest extends CommonParams {
    private String name;
    private String mobile;
    private String passwd;
    private String smsCode;
    private String smsToken;
    /**
     * An int here, whereas LoginRequest stores loginWay as a short.
     */
    private int loginWay;
    /**
     * Starts at 3, and SessionApi.signup sets it to 3 again before sending.
     */
    private int addWay3 = 3;
    private boolean agree;

    public SignupRequest(ApiSession apiSession) {
        super(apiSession);
    }

    public SignupRequest() {
    }

    /**
     * Example: mobile "m", smsCode "1234" and smsToken "t" give the SHA-256 hex of "m:1234:t", and
     * a null field formats as "null". Repeating the call yields the same signature as long as
     * those three fields are unchanged.
     */
    public void preHandle() {
        this.setSignature(Sha256Util.sha256HexStr(String.format("%s:%s:%s", mobile, smsCode, smsToken)));
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    @Override
    public int getAddWay() {
        return addWay3;
    }

    @Override
    public void setAddWay(int addWay) {
        this.addWay3 = addWay;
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

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }
}
