/*
 * Login body used by SessionApi.signin, me, auto and active. preHandle hashes the password only
 * for the Password login way. The overridden add-way accessors read and write this class's own
 * field, which starts at 3.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.Md5Util;

public class LoginRequest extends CommonParams {
    private String mobile;
    private String passwd;
    /**
     * Backs the overridden getAddWay and setAddWay, so it reads 3 even before SessionApi sets it
     * to 3 again.
     */
    private int addWay2 = 3;
    private String smsToken;
    private short loginWay;
    private boolean agree;

    public LoginRequest(ApiSession apiSession) {
        super(apiSession);
    }

    public LoginRequest() {
    }

    /**
     * Not idempotent: a second call on the same object would MD5 the already hashed password.
     * SessionApi.signin calls it once per request, so a LoginRequest should not be passed to
     * signin twice.
     */
    public void preHandle() {
        // Every login way other than Password leaves passwd exactly as set.
        switch (LoginWayEnum.get(loginWay)) {
            case Password:
                this.passwd = Md5Util.md5Hex(passwd);
                break;
        }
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
        return addWay2;
    }

    @Override
    public void setAddWay(int addWay) {
        this.addWay2 = addWay;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public short getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(short loginWay) {
        this.loginWay = loginWay;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
