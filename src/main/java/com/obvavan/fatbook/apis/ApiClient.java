/*
 * Wraps calls to the server's JSON API as RxJava Flowables: each public method only captures its
 * arguments, and the request is built and sent when a subscriber arrives, so every subscription
 * sends a fresh request. The subscribe step prefixes the path with the API host, adds any
 * parameters or body, and passes the request builder to executeCall, executeListCall or
 * executeIteratorCall. Those helpers add headers read from the shared ApiSession and execute the
 * call. A callback parses the response envelope into ApiResponse and turns the outcome into
 * emitter signals. Disposing the subscription cancels the call.
 */
package com.obvavan.fatbook.apis;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.obvavan.fatbook.base.FlowCallback;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.constants.CommonConstants;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiClient {
    /**
     * Content type of the bodies sent by postJson, postJsonWithList, postJsonWithListIterator,
     * putJson and patchJson.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static ArrayMap<String, TypeReference> typeCache = new ArrayMap<>();

    /**
     * Reads ApiSession.instance each time it is called, and the execute helpers call it on every
     * subscribe, so a token obtained after the Flowable was created is still used. The bearer
     * header is added only while signed in; the session id header is always sent.
     */
    private static void addCommonHeaders(com.e.a.a.a.c builder) {
        builder.addHeader("Accept", "application/json");
        builder.addHeader("User-Agent", ApiSession.instance.getUserAgent());
        if (ApiSession.instance.isSignin()) {
            builder.addHeader("Authorization", String.format("Bearer %s", ApiSession.instance.getAccessToken()));
        }
        builder.addHeader("X-SessionId", ApiSession.instance.getSessionId());
    }

    /**
     * Plain concatenation with no slash added or removed, so a host of "h/api" with url "/books"
     * gives "h/api/books"; url must supply whatever separator apiHost lacks.
     */
    public static String formatUrl(String url) {
        return ServerConfig.apiHost + url;
    }

    /****************************************************************************************************************
     * parse response string
     */
    private static <T> ApiResponse<T> parseResponse(String url, String respString, Class<T> clazz) {
        // Passing clazz to the anonymous TypeReference fills the type variable, so fastjson builds
        // data as a clazz instance rather than a generic JSONObject. Parse exceptions are not
        // caught here; executeCall catches them.
        ApiResponse<T> response = JSON.parseObject(respString, new TypeReference<ApiResponse<T>>(clazz) {});

        if (LogUtil.isDebug) {
            LogUtil.d("ApiModel", response.toString());
        }
        return response;
    }

    /**
     * Parses the envelope with data left untyped, then converts it element by element with
     * toJavaObject(clazz). A parse failure is logged and swallowed, and the method then returns a
     * fresh ApiResponse with null code, msg and data instead of throwing.
     */
    private static <T> ApiResponse<List<T>> parseResponseList(String url, String respString, Class<T> clazz) {
        ApiResponse<List<T>> listResp = new ApiResponse<>();

        ApiResponse<Object> tempResp = null;
        try {
            tempResp = JSON.parseObject(respString, new TypeReference<ApiResponse<Object>>(clazz) {});
        } catch (Exception e) {
            LogUtil.e("ApiModel", "url: " + url, e);
        }

        if (tempResp != null) {
            // The list is set even when data is absent, so a parsed response with no data yields
            // an empty list rather than null.
            List<T> list = new ArrayList<>();
            if (tempResp.getData() != null) {
                // The casts require data to be an array of objects; any other shape throws
                // ClassCastException here, outside the try above.
                for (Object obj : (JSONArray) tempResp.getData()) {
                    list.add(((JSONObject) obj).toJavaObject(clazz));
                }
            }
            listResp.setData(list);

            listResp.setCode(tempResp.getCode());
            listResp.setMsg(tempResp.getMsg());
            // Errors are appended to the empty list that ApiResponse creates, not assigned, so
            // listResp keeps its own list instance.
            if (tempResp.getErrors() != null) {
                listResp.getErrors().addAll(tempResp.getErrors());
            }
        }

        if (LogUtil.isDebug) {
            LogUtil.d("ApiModel", listResp.toString());
        }
        return listResp;
    }

    /****************************************************************************************************************
     * fetch data method
     */
    public static <T> Flowable<T> fetch(@NonNull String url, @NonNull Class<T> clazz, @Nullable ArrayMap<String, String> params) {
        // GET with each entry of params added through addParams_2; nothing is sent until
        // subscribe. BUFFER is the backpressure strategy, though executeCall emits at most one
        // item.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                com.e.a.a.a.a_2 builder = com.e.a.a.a_2.get().url(formatUrl(url)).tag(url);
                if (!ValueUtils.isEmpty(params)) {
                    for (String key : params.keySet()) {
                        builder.addParams_2(key, params.get(key));
                    }
                }
                executeCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }
    /**
     * Same GET as the overload above, but with no parameters added.
     */
    public static <T> Flowable<T> fetch(@NonNull String url, @NonNull Class<T> clazz) {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                com.e.a.a.a.a_2 builder = com.e.a.a.a_2.get().url(formatUrl(url)).tag(url);
                executeCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }
    /**
     * Single-object path. A request error becomes NetError with the common network message; a
     * failure with a status becomes ApiError(status, error); a success is parsed and checked as
     * below. The cancellable ties subscription disposal to call.cancel().
     */
    static <T> void executeCall(String url, @NonNull Class<T> clazz, FlowableEmitter<T> emitter, com.e.a.a.a.c builder) {
        addCommonHeaders(builder);
        com.e.a.a.c.h call = builder.build();
        call.execute(new FlowCallback() {
            @Override
            protected void onRequestError() {
                super.onRequestError();
                emitter.onError(new NetError(CommonConstants.NETWORK_ERROR_MESSAGE));
            }

            @Override
            protected void onFailure(String error, int status) {
                super.onFailure(error, status);
                emitter.onError(new ApiError(status, error));
            }

            @Override
            protected void onSuccess(String respString, int status) {
                super.onSuccess(respString, status);

                LogUtil.e("ApiModel", url);

                ApiResponse<T> resp;
                try {
                    // Any parse exception is sent to onError, and the return skips the code check
                    // and onComplete.
                    resp = parseResponse(url, respString, clazz);
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
                // A null parse result is reported as a JSONException that carries the url.
                if (resp == null) {
                    emitter.onError(new JSONException("empty response: " + url));
                    return;
                }

                LogUtil.e("ApiModel", "emitter: " + emitter);

                // A positive code means the server reported an error, and it is surfaced as
                // ApiError with that code and message. A zero or negative code emits data when present.
                if (resp.getCode() > 0) {
                    emitter.onError(new ApiError(resp.getCode(), resp.getMsg()));
                } else if (resp.getData() != null) {
                    emitter.onNext(resp.getData());
                }
                // onComplete also runs after onError above; an emitter from Flowable.create
                // ignores signals once it has terminated. A code of 0 with null data completes
                // with no item, so subscribers see an empty completion.
                emitter.onComplete();
            }
        });
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                call.cancel();
            }
        });
    }

    /****************************************************************************************************************
     * fetch list data method
     */
    public static <T> Flowable<List<T>> fetchList(@NonNull String url, @NonNull Class<T> clazz, @Nullable ArrayMap<String, String> params) {
        return Flowable.create(new FlowableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(FlowableEmitter<List<T>> emitter) throws Exception {
                com.e.a.a.a.a_2 builder = com.e.a.a.a_2.get().url(formatUrl(url)).tag(url);
                if (!ValueUtils.isEmpty(params)) {
                    for (String key : params.keySet()) {
                        builder.addParams_2(key, params.get(key));
                    }
                }
                executeListCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }
    public static <T> Flowable<List<T>> fetchList(@NonNull String url, @NonNull Class<T> clazz) {
        return Flowable.create(new FlowableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(FlowableEmitter<List<T>> emitter) throws Exception {
                com.e.a.a.a.a_2 builder = com.e.a.a.a_2.get().url(formatUrl(url)).tag(url);
                executeListCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }
    /**
     * List path. It is the same as executeCall, but it parses with parseResponseList, whose parse
     * failures are swallowed rather than thrown. A code of zero or less emits the list, which may
     * be empty.
     */
    static <T> void executeListCall(String url, @NonNull Class<T> clazz, FlowableEmitter<List<T>> emitter, com.e.a.a.a.c builder) {
        addCommonHeaders(builder);
        com.e.a.a.c.h call = builder.build();
        call.execute(new FlowCallback() {
            @Override
            protected void onRequestError() {
                super.onRequestError();
                emitter.onError(new NetError(CommonConstants.NETWORK_ERROR_MESSAGE));
            }

            @Override
            protected void onFailure(String error, int status) {
                super.onFailure(error, status);
                emitter.onError(new ApiError(status, error));
            }

            @Override
            protected void onSuccess(String respString, int status) {
                super.onSuccess(respString, status);

                ApiResponse<List<T>> resp = parseResponseList(url, respString, clazz);

                if (resp != null) {
                    if (resp.getCode() > 0) {
                        emitter.onError(new ApiError(resp.getCode(), resp.getMsg()));
                    } else {
                        // A response without data emits an empty list here, because
                        // parseResponseList replaces null data with an empty list.
                        emitter.onNext(resp.getData());
                    }
                }
                emitter.onComplete();
            }
        });
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                call.cancel();
            }
        });
    }

    /**
     * Pairs one list element with its zero-based position in the response array, so a consumer of
     * the per-item stream keeps the original order.
     */
    public static class IndexedItem<T> {
        private T item;
        private int index;

        public IndexedItem(T item, int index) {
            this.item = item;
            this.index = index;
        }

        public T getItem() {
            return item;
        }

        public int getIndex() {
            return index;
        }
    }
    /**
     * Per-item path. Instead of one list, it emits one IndexedItem per element and then completes:
     * data [a, b, c] gives (a,0), (b,1), (c,2). The BUFFER strategy of the caller holds items a
     * slow subscriber has not yet requested.
     */
    static <T> void executeIteratorCall(String url, @NonNull Class<T> clazz, FlowableEmitter<IndexedItem<T>> emitter, com.e.a.a.a.c builder) {
        addCommonHeaders(builder);
        com.e.a.a.c.h call = builder.build();
        call.execute(new FlowCallback() {
            @Override
            protected void onRequestError() {
                super.onRequestError();
                emitter.onError(new NetError(CommonConstants.NETWORK_ERROR_MESSAGE));
            }

            @Override
            protected void onFailure(String error, int status) {
                super.onFailure(error, status);
                emitter.onError(new ApiError(status, error));
            }

            @Override
            protected void onSuccess(String respString, int status) {
                super.onSuccess(respString, status);

                ApiResponse<List<T>> resp = parseResponseList(url, respString, clazz);

                if (resp.getCode() > 0) {
                    emitter.onError(new ApiError(resp.getCode(), resp.getMsg()));
                } else if (resp.getData() == null) {
                    emitter.onError(new JSONException("unparsable response: " + url));
                } else {
                    int index = 0;
                    for (T item : resp.getData()) {
                        emitter.onNext(new IndexedItem<>(item, index++));
                    }
                }
                emitter.onComplete();
            }
        });
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                call.cancel();
            }
        });
    }

    /****************************************************************************************************************
     * post form method
     */
    public static <T> Flowable<T> postForm(@NonNull String url, @NonNull Class<T> clazz, @Nullable ArrayMap<String, String> params) {
        // POST with params added as form fields, read as a single object through executeCall.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                com.e.a.a.a.f builder = com.e.a.a.a_2.post().url(formatUrl(url)).tag(url);
                if (!ValueUtils.isEmpty(params)) {
                    for (String key : params.keySet()) {
                        builder.addParams_2(key, params.get(key));
                    }
                }
                executeCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Form POST like postForm, but the response data is read as a list through executeListCall.
     */
    public static <T> Flowable<List<T>> postFormWithList(@NonNull String url, @NonNull Class<T> clazz, @Nullable ArrayMap<String, String> params) {
        return Flowable.create(new FlowableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(FlowableEmitter<List<T>> emitter) throws Exception {
                com.e.a.a.a.f builder = com.e.a.a.a_2.post().url(formatUrl(url)).tag(url);
                if (!ValueUtils.isEmpty(params)) {
                    for (String key : params.keySet()) {
                        builder.addParams_2(key, params.get(key));
                    }
                }
                executeListCall(url, clazz, emitter, builder);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /****************************************************************************************************************
     * post json method
     */
    public static <T> Flowable<T> postJson(@NonNull String url, @NonNull Class<T> clazz, @Nullable CommonParams params) {
        // wrapSession changes params right away, on the calling thread, before any subscribe.
        // Serialization happens inside subscribe, so changes made to params between this call and
        // subscription are included in the body.
        params.wrapSession(ApiSession.instance);
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                // The body is serialized with fastjson again on each subscribe and sent as a
                // string with jsonMediaType.
                executeCall(url, clazz, emitter,
                        com.e.a.a.a_2.postString().content(JSON.toJSONString(params)).mediaType(jsonMediaType).url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> Flowable<List<T>> postJsonWithList(@NonNull String url, @NonNull Class<T> clazz, @Nullable CommonParams params) {
        params.wrapSession(ApiSession.instance);
        return Flowable.create(new FlowableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(FlowableEmitter<List<T>> emitter) throws Exception {
                executeListCall(url, clazz, emitter,
                        com.e.a.a.a_2.postString().content(JSON.toJSONString(params)).mediaType(jsonMediaType).url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * JSON POST whose array response is streamed element by element through executeIteratorCall.
     */
    public static <T> Flowable<IndexedItem<T>> postJsonWithListIterator(@NonNull String url, @NonNull Class<T> clazz, @Nullable CommonParams params) {
        params.wrapSession(ApiSession.instance);
        return Flowable.create(new FlowableOnSubscribe<IndexedItem<T>>() {
            @Override
            public void subscribe(FlowableEmitter<IndexedItem<T>> emitter) throws Exception {
                executeIteratorCall(url, clazz, emitter,
                        com.e.a.a.a_2.postString().content(JSON.toJSONString(params)).mediaType(jsonMediaType).url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * put method
     */
    public static <T> Flowable<T> putJson(@NonNull String url, @NonNull Class<T> clazz, @Nullable CommonParams params) {
        // Session fields are wrapped in at call time, as in postJson; the body is serialized on
        // subscribe.
        params.wrapSession(ApiSession.instance);
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                // Unlike the POST variants, PUT and PATCH build an okhttp RequestBody from the
                // JSON and pass it to requestBody.
                String json = JSON.toJSONString(params);
                RequestBody body = RequestBody.create(jsonMediaType, json);

                executeCall(url, clazz, emitter, com.e.a.a.a_2.put().requestBody(body).url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     *  patch method
     */
    public static <T> Flowable<T> patchJson(@NonNull String url, @NonNull Class<T> clazz, @Nullable CommonParams params) {
        // PATCH counterpart of putJson, with the same session wrapping and body building.
        params.wrapSession(ApiSession.instance);
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                String json = JSON.toJSONString(params);
                RequestBody body = RequestBody.create(jsonMediaType, json);

                executeCall(url, clazz, emitter, com.e.a.a.a_2.patch().requestBody(body).url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * delete method
     */
    public static <T> Flowable<T> deleteJson(@NonNull String url, @NonNull Class<T> clazz) {
        // DELETE with no body and no parameters; the response is read as a single object.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                executeCall(url, clazz, emitter, com.e.a.a.a_2.delete().url(formatUrl(url)).tag(url));
            }
        }, BackpressureStrategy.BUFFER);
    }

}
