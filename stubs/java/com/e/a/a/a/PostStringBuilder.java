// Stand-in for the HTTP helper's POST-a-string builder (the unnamed type postString() returns):
// the content is posted as the body with the given media type.
package com.e.a.a.a;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends c<PostStringBuilder> {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder prepare(Request.Builder builder) {
        MediaType type = mediaType != null ? mediaType : TEXT_PLAIN;
        return builder.url(url).post(RequestBody.create(type, content != null ? content : ""));
    }
}
