// Stand-in for the HTTP helper's builder for the other verbs (the unnamed type put(), patch()
// and delete() return): sends the method with the given body (DELETE may go without one).
package com.e.a.a.a;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends c<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request.Builder prepare(Request.Builder builder) {
        return builder.url(url).method(method, requestBody);
    }
}
