/*
 * Static calls for the deposit and payment endpoints. Each one posts a new, empty CommonParams and
 * returns a Flowable of the reply, mapped to the class passed alongside the path.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.apis.yajin.DepositVO;
import com.obvavan.fatbook.apis.yajin.TestVO;
import com.obvavan.fatbook.apis.yajin.WXPayVO;

import io.reactivex.Flowable;

/**
 * 押金
 */
public class PayApi extends ApiClient {
    /**
     * 读取押金状态
     */
    public static Flowable<DepositVO> depositStatus() {
        return postJson("/fb/pay/findDepositPriceAndStatus", DepositVO.class, new CommonParams());
    }
    /**
     * 获取支付宝prepay参数
     */
    public static Flowable<String> alipayPrepay() {
        // The prepay reply is kept as a raw String rather than parsed into an object.
        return postJson("/fb/pay/alipayPrepay", String.class, new CommonParams());
    }

    /**
     * 测试
     */
    public static Flowable<TestVO> test() {
        return postJson("/fb/pay/test", TestVO.class, new CommonParams());
    }
    /**
     * 获取微信prepay参数
     */
    public static Flowable<WXPayVO> winxinPrepay() {
        return postJson("/fb/pay/winxinPrepay", WXPayVO.class, new CommonParams());
    }
    /**
     * 退回押金
     */
    public static Flowable<Boolean> refundDeposit() {
        // Passes the server's Boolean reply for the refund straight through.
        return postJson("/fb/pay/refundDeposit", Boolean.class, new CommonParams());
    }

}
