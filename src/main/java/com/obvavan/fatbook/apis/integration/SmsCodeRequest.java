/*
 * Request body for the SMS code call: the session-based CommonParams plus one mobile number, which
 * stays null until setMobile is called.
 */
package com.obvavan.fatbook.apis.integration;

import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.session.ApiSession;

public class SmsCodeRequest extends CommonParams {
    /**
     * 手机号
     */
    private String mobile;

    public SmsCodeRequest(ApiSession session) {
        super(session);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
