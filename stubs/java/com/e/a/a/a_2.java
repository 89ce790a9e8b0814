// Stand-in for the HTTP request helper's entry point that the app calls as com.e.a.a.a_2
// (an okhttputils-style facade over OkHttp 3): it hands out request builders and keeps the
// OkHttpClient every request is sent with.
package com.e.a.a;

import com.e.a.a.a.OtherRequestBuilder;
import com.e.a.a.a.PostStringBuilder;

import okhttp3.OkHttpClient;

public class a_2 {
    private static volatile OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (a_2.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static com.e.a.a.a.a_2 get() {
        return new com.e.a.a.a.a_2();
    }

    public static com.e.a.a.a.f post() {
        return new com.e.a.a.a.f();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
