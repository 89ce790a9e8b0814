/*
 * Static wrappers for comment, chat-message and instant-friend calls, each building a relative
 * path and delegating to the inherited ApiClient helpers, which return an RxJava Flowable. List
 * reads go through fetchList with the cursor as a query parameter. Writes use postJson, putJson or
 * deleteJson, sending an empty CommonParams when the path already carries the identifiers. No
 * state is shared between calls.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.viewmodel.comment.ChatTarget;

import java.util.List;

public class CommentApi extends ApiClient {

    /**
     * Sets addWay to 3 on the caller's relation before posting, replacing any value the caller
     * set.
     */
    public static io.reactivex.Flowable<CommentVO> add(BookRelation relation) {
        relation.setAddWay(3);
        return postJson("/fb/comments", CommentVO.class, relation);
    }

    public static io.reactivex.Flowable<List<CommentVO>> my(int userId, int cursor) {
        // cursor goes in the query string: user 4, cursor 0 gives /fb/comments/my/4?cursor=0.
        return fetchList(String.format("/fb/comments/my/%s?cursor=%s", userId , cursor), CommentVO.class);
    }

    public static io.reactivex.Flowable<ContactHistoryVO> myIm(int userId, int cursor) {
        return postJson(String.format("/fb/friends/findMyImFriends/%s/%s", userId , cursor), ContactHistoryVO.class, new CommonParams());
    }

    public static io.reactivex.Flowable<List<CommentVO>> myNews(int userId, int cursor) {

        return fetchList(String.format("/fb/comments/news/%s?cursor=%s", userId , cursor), CommentVO.class);
    }

    public static io.reactivex.Flowable<Integer> myNewsTotal() {
        return fetch("/fb/comments/news/total", Integer.class);
    }

    public static io.reactivex.Flowable<List<CommentVO>> byBook(int bookId, int targetUserId, int cursor) {
        return fetchList(String.format("/fb/comments/books/%s/%s?cursor=%s", bookId , targetUserId, cursor), CommentVO.class);
    }

    public static io.reactivex.Flowable<Integer> remove(CommentVO comment) {
        return deleteJson("/fb/comments/" + comment.getId(), Integer.class);
    }

    public static io.reactivex.Flowable<Integer> handle(CommentVO comment, boolean isOk) {
        // isOk picks the last path segment: true with comment id 7 gives /fb/comments/7/2, false
        // gives /fb/comments/7/3.
        int op = isOk ? 2 : 3;
        return putJson("/fb/comments/" + comment.getId() + "/" + op, Integer.class, new CommonParams());
    }

    public static io.reactivex.Flowable<List<ChatMessageVo>> messages(CommentVO comment, int pageIndex, int pageSize) {
        // pageIndex fills the second path segment and pageSize the cursor query value: comment 7,
        // page 1, size 20 gives /fb/comments/messages/7/1?cursor=20.
        return fetchList(String.format("/fb/comments/messages/%s/%s?cursor=%s", comment.getId(), pageIndex, pageSize), ChatMessageVo.class);
    }

    public static io.reactivex.Flowable<List<ChatMessageVo>> messages(int pageIndex, ChatTarget target) {
        // The second path segment is fixed at 20, so page 3 gives /im/message/messageList/3/20;
        // the ChatTarget is the payload.
        return postJsonWithList(String.format("/im/message/messageList/%s/%s", pageIndex, 20), ChatMessageVo.class, target);
    }

    public static io.reactivex.Flowable<Integer> saveReadStatus(CommentVO comment, int kind) {
        // kind is passed through unchecked as the last path segment.
        return postJson("/fb/comments/messages/" + comment.getId() + "/" + kind, Integer.class, new CommonParams());
    }
}
