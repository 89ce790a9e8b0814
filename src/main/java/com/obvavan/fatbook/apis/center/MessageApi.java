/*
 * Static wrappers for the message-center endpoints under /im/message, delegating to ApiClient
 * helpers that return Flowables. latest builds its own MessageQueryRequest, so callers pass only
 * ids and a kind.
 */
package com.obvavan.fatbook.apis.center;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;

public class MessageApi extends ApiClient {

    public static io.reactivex.Flowable<MessageVo> latest(int userId, int page, int kind) {
        // userId 3, page 1 gives /im/message/findMessageByPage/3/1; kind travels in the payload as
        // channelKind, not in the path.
        String s = String.format("/im/message/findMessageByPage/%s/%s", userId, page);
        MessageQueryRequest request = new MessageQueryRequest();
        request.setChannelKind(kind);
        return postJson(s, MessageVo.class, request);
    }

    public static io.reactivex.Flowable<Boolean> deleteMessageById(int id) {
        String s = String.format("/im/message/deleteMessageById/%s", id);
        return postJson(s, Boolean.class,  new CommonParams());
    }

    public static io.reactivex.Flowable<MessageItemVo> getMessageDetail(int id) {
        return fetch(String.format("/im/message/findMessageDetailById/%s", id), MessageItemVo.class);
    }
}
