package com.obvavan.fatbook.apis.integration;

/**
 * Answer to an SMS code request. msg is the SMS token sent back with the code; smsCode is the code
 * itself when the server gives it (it is shown to the user), otherwise the server checks the code.
 */
public class SmsCodeRespVO {

    private String msg;
    private String smsCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Checks the typed code against smsCode when the server gave one.
     *
     * @throws Exception with the message to show when the code is empty or does not match
     */
    public boolean verify(String inputCode) throws Exception {
        if (inputCode == null || inputCode.trim().isEmpty()) {
            throw new Exception("请输入验证码");
        }
        if (smsCode != null && !smsCode.isEmpty() && !smsCode.equals(inputCode.trim())) {
            throw new Exception("验证码错误");
        }
        return true;
    }
}
