package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 微信支付回调, code is the BaseResp.errCode of the pay response (0 paid, -1 failed, -2 cancelled)
 */
public class WXPayEvent implements Serializable {

    private final int code;

    public WXPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
