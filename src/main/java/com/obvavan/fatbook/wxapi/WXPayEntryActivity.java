/*
 * Receives the intents WeChat sends back after a payment. onCreate and onNewIntent pass each
 * intent to the IWXAPI, which calls back onReq or onResp. onResp posts the pay error code on the
 * default EventBus and then finishes the activity.
 */
package com.obvavan.fatbook.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result, posts it as a WXPayEvent and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DepositViewModel.winxinPrepay stores the pay app id in ServerConfig.wxAppId.
        api = WXAPIFactory.createWXAPI(this, ServerConfig.wxAppId, false);
        // Parses the launch intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses produce a WXPayEvent.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXPayEvent(baseResp.errCode));
        }
        // The activity finishes after every response, whether or not it was a pay response.
        finish();
    }
}
