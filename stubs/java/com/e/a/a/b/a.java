// Stand-in for the HTTP helper's callback base class (com.e.a.a.b.a): RequestCall.execute parses
// each answer with parseNetworkResponse, then hands the result to onResponse; failures go to onError.
package com.e.a.a.b;

import okhttp3.Call;
import okhttp3.Response;

public abstract class a<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
