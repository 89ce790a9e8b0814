// Stand-in for the HTTP helper's GET builder (com.e.a.a.a.a_2): the params go into the query.
package com.e.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class a_2 extends c<a_2> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public a_2 addParams_2(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder prepare(Request.Builder builder) {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            target.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.url(target.build()).get();
    }
}
