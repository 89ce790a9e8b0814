/*
 * Static wrappers over the friend endpoints: each method builds a path, passes a params object and
 * names the class to decode, handing the call to ApiClient's postJson or, where a list comes back,
 * postJsonWithList. Most send an empty CommonParams; only findUserByPage sends filters supplied by
 * the caller.
 */
package com.obvavan.fatbook.apis.friend;

import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.apis.book.MyBookVO;
import com.obvavan.fatbook.viewmodel.contact.BlackFriendVO;
import com.obvavan.fatbook.viewmodel.contact.FriendsVO;
import com.obvavan.fatbook.viewmodel.contact.SearchResultFriendVO;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 好友接口
 */
public class FriendApi extends ApiClient {

    /**
     * 查找所有我的好友
     */
    public static Flowable<List<FriendsVO>> findMyFriendList() {
        return postJsonWithList("/fb/friends/findMyFriendList", FriendsVO.class, new CommonParams());
    }

    /**
     * 查找好友最新发布
     */
    public static Flowable<MyBookVO> findFriendNewBook(int page,int pageSize) {
        // Paging goes into the path, not the body; for example page 2 and size 20 give
        // /fb/friends/findNewFriendBookByPage/2/20.
        return postJson(String.format("/fb/friends/findNewFriendBookByPage/%d/%d",page,pageSize), MyBookVO.class, new CommonParams());
    }

    public static Flowable<Boolean> addBlackList(int bid) {
        // The id is appended to the path in decimal, so 15 gives /fb/friends/blacklist/15.
        return postJson("/fb/friends/blacklist/" + bid, Boolean.class, new CommonParams());
    }

    public static Flowable<Boolean> deleteFriend(int id) {
        return postJson("/fb/friends/deleteFriend/" + id, Boolean.class, new CommonParams());
    }

    public static Flowable<List<BlackFriendVO>> blacklist() {
        return postJsonWithList("/fb/friends/findMyBlacklist", BlackFriendVO.class, new CommonParams());
    }

    public static Flowable<Boolean> removeblacklist(int userId) {
        return postJson("/fb/friends/removeFromBlacklist/" + userId, Boolean.class, new CommonParams());
    }

    public static Flowable<List<BlackFriendVO>> newlist() {
        return postJsonWithList("/fb/friends/findAllMyNewFriends", BlackFriendVO.class, new CommonParams());
    }

    /**
     * 分页查找用户
     */
    public static Flowable<SearchResultFriendVO> findUserByPage(int pageIndex, int pageSize, FriendSearchParams params) {
        // The search filters, such as the mobile and name fragments, travel in params, while the
        // page index and size stay in the path.
        return postJson(String.format("/fb/friends/findUserByPage/%d/%d",pageIndex,pageSize), SearchResultFriendVO.class, params);
    }

    /**
     * 统计所有新朋友数量
     */
    public static Flowable<Integer> NewFriends() {
        return postJson("/fb/friends/countAllMyNewFriends", Integer.class, new CommonParams());
    }
}
