/*
 * Receives WeChat open SDK callbacks: the API is created with the configured app id and handed
 * each incoming intent, and onResp reacts to the result. Every result branch finishes the
 * activity. A successful response whose type is not 2 is treated as a login authorization: its
 * code is saved to ServerConfig and passed to SignInViewModel.check.
 */
package com.obvavan.fatbook.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obvavan.fatbook.apis.member.WxCheckRequest;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.viewmodel.account.SignInViewModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ServerConfig.wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Type 2 responses only get a toast; for other types this error just closes the
                // activity.
                if (baseResp.getType() == 2) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == 2) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    // The cast assumes every successful response of another type is a
                    // SendAuth.Resp; any other class throws ClassCastException.
                    SendAuth.Resp mResp = (SendAuth.Resp) baseResp;
                    String code = mResp.code;
                    WxCheckRequest wxCheckRequest = new WxCheckRequest();
                    wxCheckRequest.setCode(code);
                    // The code is stored globally as well as placed in the request.
                    ServerConfig.wxAuthCode = code;
                    SignInViewModel signInViewModel = new SignInViewModel();
                    signInViewModel.check(wxCheckRequest);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                if (baseResp.getType() == 2) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == 2) {
                    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            // Unlisted error codes close the activity silently.
            default:
                finish();
                break;
        }
    }
}
