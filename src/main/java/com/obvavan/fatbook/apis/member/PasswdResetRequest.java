/*
 * Password reset body sent by UserApi.resetPasswd. preHandle must run once before sending: it
 * turns both password fields into MD5 hex and signs the SMS data.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.Md5Util;
import com.obvavan.fatbook.util.Sha256Util;

public class PasswdResetRequest extends CommonParams {
    private String mobile;
    private String passwd;
    private String smsCode;
    private String smsToken;
    private String passwd2;

    public PasswdResetRequest(ApiSession apiSession) {
        super(apiSession);
    }

    public PasswdResetRequest() {
    }

    /**
     * Example: mobile "m", smsCode "1234" and smsToken "t" give the string "m:1234:t" to be
     * hashed, and a null field formats as the text "null". Calling this twice hashes both
     * passwords again.
     */
    public void preHandle() {
        this.passwd = Md5Util.md5Hex(passwd);
        this.passwd2 = Md5Util.md5Hex(passwd2);

        // The signature covers only mobile, smsCode and smsToken, in that order and joined by
        // colons; neither password is part of it.
        this.setSignature(Sha256Util.sha256HexStr(String.format("%s:%s:%s", mobile, smsCode, smsToken)));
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

    public String getPasswd2() {
        return passwd2;
    }

    public void setPasswd2(String passwd2) {
        this.passwd2 = passwd2;
    }
}
