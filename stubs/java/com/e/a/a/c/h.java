// Stand-in for the HTTP helper's RequestCall (com.e.a.a.c.h): sends the built request
// asynchronously with the client given to com.e.a.a.a_2.initClient and reports to the callback
// on the thread OkHttp calls back on. Every answer, whatever its HTTP status, goes through the
// callback's parseNetworkResponse; a transport failure or a parse exception goes to onError.
// After cancel() the callback hears nothing more.
package com.e.a.a.c;

import com.e.a.a.b.a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class h {
    private final Request request;
    private volatile Call call;
    private volatile boolean canceled;

    public h(Request request) {
        this.request = request;
    }

    public <T> void execute(final a<T> callback) {
        final int id = 0;
        synchronized (this) {
            if (canceled) {
                return;
            }
            call = com.e.a.a.a_2.getOkHttpClient().newCall(request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!canceled) {
                    callback.onError(c, e, id);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                T result;
                try {
                    result = callback.parseNetworkResponse(response, id);
                } catch (Exception e) {
                    if (!canceled) {
                        callback.onError(c, e, id);
                    }
                    return;
                } finally {
                    response.close();
                }
                if (!canceled) {
                    callback.onResponse(result, id);
                }
            }
        });
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
