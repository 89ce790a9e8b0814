package com.obvavan.fatbook.apis;

import com.obvavan.fatbook.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and, with showResponse, the answer's status and body.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Bodies are logged up to this many bytes.
     */
    private static final long MAX_BODY_LOG = 64 * 1024;

    private final String tag;

    private final boolean showResponse;

    public LoggingInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            LogUtil.d(tag, response.code() + " " + request.url() + " " + response.peekBody(MAX_BODY_LOG).string());
        }
        return response;
    }
}
