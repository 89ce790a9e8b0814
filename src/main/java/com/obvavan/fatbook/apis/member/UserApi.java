/*
 * Static calls for the user profile, mobile number, password reset, feedback and reports, each
 * returning a Flowable of the reply. Every call that takes a request object except resetPasswd
 * first sets add way 3. resetPasswd instead runs preHandle to hash and sign.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.ApiClient;

import io.reactivex.Flowable;

/**
 * 用户信息相关的接口
 */
public class UserApi extends ApiClient {
    /**
     * 获得用户信息
     */
    public static Flowable<UserVO> getDetail(Integer id) throws Exception {
        // The id is concatenated into the path, so a null id yields "/mm/users/null".
        return fetch("/mm/users/" + id, UserVO.class);
    }

    /**
     * 保存个人信息
     *
     * @param params 信息参数
     */
    public static Flowable<UserVO> saveDetail(UserUpdateRequest params) throws Exception {
        params.setAddWay(3);
        return putJson("/mm/users", UserVO.class, params);
    }
    /**
     * 保存手机号
     *
     * @param params 信息参数
     */
    public static Flowable<UserVO> saveMobile(UserUpdateRequest params) throws Exception {
        // Uses the same body type as saveDetail, sent to the mobile endpoint.
        params.setAddWay(3);
        return putJson("/mm/users/mobile", UserVO.class, params);
    }

    /**
     * 重置密码
     *
     * @param params 参数
     */
    public static Flowable<UserVO> resetPasswd(PasswdResetRequest params) throws Exception {
        // preHandle MD5-hashes the password fields in place, so it must run only once per request
        // object.
        params.preHandle();
        return putJson("/mm/users/resetPasswd", UserVO.class, params);
    }

    /**
     * 意见反馈
     */
    public static Flowable<FeedbackResult> saveFeedback(FeedbackRequest params) throws Exception {
        params.setAddWay(3);
        return postJson("/mm/feedback", FeedbackResult.class, params);
    }

    /**
     * 保存用户举报信息
     *
     * @param params 参数
     */
    public static Flowable<Boolean> saveUserReport(UserReportRequest params) throws Exception {
        params.setAddWay(3);
        return postJson("/mm/report/saveUserReport", Boolean.class, params);
    }
}
