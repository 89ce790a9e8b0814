// Stand-in for the HTTP helper's common request builder (com.e.a.a.a.c): url, tag and headers
// shared by every verb; build() turns it into an OkHttp Request wrapped in a RequestCall.
package com.e.a.a.a;

import com.e.a.a.c.h;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class c<T extends c<T>> {
    protected String url;
    protected Object tag;
    private final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        headers.add(name, value);
        return (T) this;
    }

    /** Sets the url and the method with its body on the prepared builder. */
    protected abstract Request.Builder prepare(Request.Builder builder);

    public h build() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (tag != null) {
            builder.tag(tag);
        }
        return new h(prepare(builder).build());
    }
}
