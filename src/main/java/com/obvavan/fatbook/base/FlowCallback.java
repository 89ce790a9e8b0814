package com.obvavan.fatbook.base;

import com.alibaba.fastjson.JSON;
import com.obvavan.fatbook.util.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The HTTP helper's callback for ApiClient: a transport failure goes to onRequestError, an answer
 * with a non-2xx status to onFailure (with the envelope's msg when the body carries one, else the
 * HTTP reason) and a 2xx answer's body to onSuccess. All three run on OkHttp's thread.
 */
public abstract class FlowCallback extends com.e.a.a.b.a<String> {

    private int status;

    private boolean failed;

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        status = response.code();
        String body = response.body() != null ? response.body().string() : "";
        failed = !response.isSuccessful();
        if (!failed) {
            return body;
        }
        String error = response.message();
        try {
            String msg = JSON.parseObject(body).getString("msg");
            if (msg != null) {
                error = msg;
            }
        } catch (Exception ignored) {
            // not an envelope: keep the HTTP reason
        }
        return error;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.e("FlowCallback", e);
        onRequestError();
    }

    @Override
    public void onResponse(String response, int id) {
        if (failed) {
            onFailure(response, status);
        } else {
            onSuccess(response, status);
        }
    }

    protected void onRequestError() {
    }

    protected void onFailure(String error, int status) {
        LogUtil.d("FlowCallback", "HTTP " + status + ": " + error);
    }

    protected void onSuccess(String body, int status) {
    }
}
