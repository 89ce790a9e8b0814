/*
 * Sends a WeChat payment request from the values in a WXPayVO. The constructor creates the WeChat
 * API handle and registers the app id. doPay() copies the prepay fields into a PayReq and passes
 * it to IWXAPI.sendReq.
 */
package com.obvavan.fatbook.wxpay;

import android.content.Context;

import com.obvavan.fatbook.apis.yajin.WXPayVO;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayManager {

    final IWXAPI api;

    private Context context;
    PayReq payReq;
    private WXPayVO payInfo;

    public WxPayManager(Context context, String name, String phone, String address, String city, WXPayVO payInfo){

        // The handle is created with a null app id; the app id from payInfo is registered on the
        // next line.
        this.api = WXAPIFactory.createWXAPI(context, null);;
        this.payReq = new PayReq();
        this.api.registerApp(payInfo.getAppid());
        this.context = context;
        this.payInfo = payInfo;

    }

    /**
     * Returns a new manager on every call rather than a shared instance.
     */
    public static WxPayManager getInstance(Context context,String name,String phone,String address,String city,WXPayVO payInfo){

        return new WxPayManager(context,name,phone,address,city,payInfo);
    }

    /**
     * Each call overwrites every field of the same payReq from payInfo and sends it again.
     */
    public void doPay(){
        buildRequest();
    }

    private void buildRequest(){
        payReq.appId = payInfo.getAppid();
        payReq.partnerId = payInfo.getPartnerid();
        payReq.prepayId = payInfo.getPrepayid();
        payReq.packageValue = payInfo.getPackageDesc();
        payReq.nonceStr = payInfo.getNoncestr();
        payReq.timeStamp = payInfo.getTimestamp();
        payReq.sign = payInfo.getSign();
        this.sendRequest();
    }

    private void sendRequest(){
        // The app id is registered again right before every send.
        this.api.registerApp(payInfo.getAppid());
        this.api.sendReq(this.payReq);
    }
}
