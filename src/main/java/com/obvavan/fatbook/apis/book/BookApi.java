/*
 * Static wrappers that turn each book, comment, friend and user operation into one call on the
 * inherited ApiClient helpers, each returning an RxJava Flowable of the decoded response type.
 * Each method only builds a relative path from its arguments and picks a helper (postJson,
 * putJson, deleteJson, fetch or postJsonWithList) plus a payload. No state is kept between calls,
 * so they can be made in any order. Methods taking a BookInfo set its createFrom to 3 before
 * sending, which changes the caller's object.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.viewmodel.book.PageSizeViewModel;
import com.obvavan.fatbook.viewmodel.contact.FriendIdRequest;

import java.util.ArrayList;
import java.util.List;

public class BookApi extends ApiClient {

    /**
     * Overwrites createFrom on the caller's BookInfo with 3, so any value the caller set is lost
     * before the post.
     */
    public static io.reactivex.Flowable<BookVO> add(BookInfo bookInfo) {
        bookInfo.setCreateFrom(3);
        return postJson("/fb/books", BookVO.class , bookInfo);
    }

    /**
     * Reads book.getId() for the path, so a null book throws NullPointerException before any
     * request is built; id 12 targets /fb/books/12.
     */
    public static io.reactivex.Flowable<Short> remove(BookVO book) {
        return deleteJson("/fb/books/" + book.getId(), Short.class);
    }

    /**
     * publish, offline and hit post an empty CommonParams because the book is named only by the id
     * in the path.
     */
    public static io.reactivex.Flowable<Short> publish(BookVO book) {
        return postJson("/fb/books/publish/" + book.getId(), Short.class, new CommonParams());
    }

    public static io.reactivex.Flowable<Short> offline(BookVO book) {
        return postJson("/fb/books/offline/" + book.getId(), Short.class, new CommonParams());
    }


    public static io.reactivex.Flowable<Boolean> hit(BookVO book) {
        return postJson("/fb/books/hitBook/" + book.getId(), Boolean.class, new CommonParams());
    }
    public static io.reactivex.Flowable<String> createReply(ReplyCreateRequest request) {
        return postJson("/fb/comments/createReply", String.class, request);
    }


    public static io.reactivex.Flowable<ReplyVO> comment(CommentReplyRequest request) {
        return postJson("/fb/comments/saveCommentReply", ReplyVO.class, request);
    }

    public static io.reactivex.Flowable<Boolean> alias(Integer userId, BookAlias bookAlias) {
        return postJson("/mm/users/alias/" + userId, Boolean.class, bookAlias);
    }

    /**
     * Overload chosen by argument type: a CommentVO is removed through deleteJson with its id in
     * the path, while a FriendDeleteRequest is posted whole as the payload.
     */
    public static io.reactivex.Flowable<Integer> delete(CommentVO c) {
        return deleteJson(String.format("/fb/comments/%s", c.getId()), Integer.class);
    }

    public static io.reactivex.Flowable<Boolean> delete(FriendDeleteRequest request) {
        return postJson("/fb/friends/deleteMyImFriends", Boolean.class, request);

    }

    /**
     * hitUser and cancelhitUser differ only in the path segment; both post an empty CommonParams.
     */
    public static io.reactivex.Flowable<Boolean> hitUser(int id) {
        return postJson("/mm/users/hitUser/" + id, Boolean.class, new CommonParams());
    }

    public static io.reactivex.Flowable<Boolean> cancelhitUser(int id) {
        return postJson("/mm/users/cancelHitUser/" + id, Boolean.class, new CommonParams());
    }

    /**
     * Passes null as the third fetch argument, so nothing beyond the path is sent.
     */
    public static io.reactivex.Flowable<UserVO> getUserInfo(int id) {
        return fetch("/mm/users/" + id, UserVO.class, null);
    }

    public static io.reactivex.Flowable<UserVO> addFriend(FriendIdRequest request) {
        return postJson("/fb/friends/addFriend", UserVO.class, request);
    }

    public static io.reactivex.Flowable<BookVO> get(int id) {
        return fetch("/fb/books/" + id, BookVO.class, null);
    }
    /**
     * Path segments are userId then page: userId 5, page 2 gives /fb/books/owner/5/2, and
     * postJsonWithList decodes a List of BookVO.
     */
    public static io.reactivex.Flowable<List<BookVO>> byOwner(int userId, int page) {
        return postJsonWithList(String.format("/fb/books/owner/%s/%s", userId, page) , BookVO.class, new CommonParams());
    }

    public static io.reactivex.Flowable<MyBookVO> bookByOwner(int userId, int page, BookFindRequest request) {
        return postJson(String.format("/fb/books/findBookByOwnerId/%s/%s", userId, page) , MyBookVO.class, request);
    }

    /**
     * Arguments are page then userId, the reverse of byOwner, and the path keeps that order: page
     * 1, user 9 gives /fb/books/shell/1/9.
     */
    public static io.reactivex.Flowable<List<BookVO>> byShell(int page, int userId) {
        return postJsonWithList(String.format("/fb/books/shell/%s/%s", page, userId) , BookVO.class, new CommonParams());
    }

    public static io.reactivex.Flowable<BookDetailPageDataWrap> pageDetailWrap(int bookId) {
        return postJson(String.format("/fb/wrap/book/%s", bookId) , BookDetailPageDataWrap.class, new CommonParams());
    }

    /**
     * pageIndex and pageSize go into the path, so 0 and 20 give /fb/wrap/latest/0/20, while param
     * is sent as the payload.
     */
    public static io.reactivex.Flowable<List<BookVO>> latest(int pageIndex, int pageSize, PageSizeViewModel param) {
        String url = String.format("/fb/wrap/latest/%s/%s", pageIndex, pageSize);
        List<BookVO> l = new ArrayList<>();
       return postJsonWithList(url , BookVO.class, param);
    }

    public static io.reactivex.Flowable<List<BookVO>> refsByBook(BookVO book, int page) {
        return postJsonWithList(String.format("/fb/books/refs/%s/%s", book.getId(), page) , BookVO.class, new CommonParams());
    }

    /**
     * Only page goes into the path; the title and range filters travel in the request payload.
     */
    public static io.reactivex.Flowable<List<BookVO>> search(BookSearchRequest request, int page) {
        return postJsonWithList(String.format("/fb/books/refs/%s", page) , BookVO.class, request);
    }

    /**
     * addRemark, update and editOffline share one shape: path from the target book's id, payload
     * from b with createFrom forced to 3; update alone uses putJson.
     */
    public static io.reactivex.Flowable<BookVO> addRemark(BookInfo b, BookVO book) {
        String url = "/fb/books/remark/" + book.getId();
        b.setCreateFrom(3);
        return postJson(url, BookVO.class, b);
    }

    public static io.reactivex.Flowable<BookVO> update(BookInfo b, BookVO book) {
        String url = "/fb/books/" + book.getId();
        b.setCreateFrom(3);
        return putJson(url, BookVO.class, b);
    }

    public static io.reactivex.Flowable<BookVO> editOffline(BookInfo b, BookVO book) {
        String url = "/fb/books/editOffline/" + book.getId();
        b.setCreateFrom(3);
        return postJson(url, BookVO.class, b);
    }

    /**
     * bookId is a boxed Integer, so a null value is concatenated as the text null in the path
     * instead of failing here.
     */
    public static io.reactivex.Flowable<BookVO> getBook(Integer bookId) {
        return postJson("/fb/books/" + bookId, BookVO.class, new CommonParams());
    }

    /**
     * Sends only the CommonParams fields; the caller passes no location value.
     */
    public static io.reactivex.Flowable<Boolean> uploadLocation() {
        return postJson("/fb/books/uploadUserBookLocation", Boolean.class, new CommonParams());
    }
}
