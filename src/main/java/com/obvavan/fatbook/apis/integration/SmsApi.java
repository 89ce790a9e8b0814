/*
 * Requests an SMS verification code by posting the current session's common parameters plus a
 * mobile number to "/im/sms/" followed by type. The response is parsed into SmsCodeRespVO.
 */
package com.obvavan.fatbook.apis.integration;

import android.util.Log;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.session.ApiSession;

import io.reactivex.Flowable;

public class SmsApi extends ApiClient {
    /**
     * 请求获取短信验证码
     */
    public static Flowable<SmsCodeRespVO> fetchSmsCode(String type, String mobile) {
        SmsCodeRequest req = new SmsCodeRequest(ApiSession.instance);
        req.setMobile(mobile);

        // type is appended as given, with no encoding, so it must already be a valid path segment.
        String path = "/im/sms/" + type;

        Log.d("SamDebug", "fetchSmsCode :=====sms====== " + path);

        return postJson(path, SmsCodeRespVO.class, req);
    }
}
