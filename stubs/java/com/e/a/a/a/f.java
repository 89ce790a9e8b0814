// Stand-in for the HTTP helper's POST form builder (com.e.a.a.a.f): the params are sent as an
// application/x-www-form-urlencoded body.
package com.e.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class f extends c<f> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public f addParams_2(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder prepare(Request.Builder builder) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return builder.url(url).post(body.build());
    }
}
