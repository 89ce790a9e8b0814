/*
 * Session endpoints plus the client-side login state. Sign-up, sign-in and the oauth/wx checks
 * return a SessionResult. rememberSession takes one, sets currentUser, stores the display name,
 * image URL and token in ApiSession, and posts a LoginEvent; clearSession undoes all three and
 * posts a LogoutEvent. me, auto and active build their request from the stored ApiSession and send
 * no user-entered password.
 */
package com.obvavan.fatbook.apis.member;

import com.alibaba.fastjson.JSON;
import com.obvavan.fatbook.activity.login.LoginWayEnum;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.apis.ApiClient;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.LoginEvent;
import com.obvavan.fatbook.event.LogoutEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;

/**
 * 登录注册相关的接口
 */
public class SessionApi extends ApiClient {
    /**
     * Set only by rememberSession and reset by clearSession, so it stays null while nobody is
     * logged in.
     */
    public static UserVO currentUser = null;

    /**
     * sessionResult must carry a user, because its display name is read straight away. currentUser
     * and ApiSession are both updated before the LoginEvent is posted.
     */
    public static void rememberSession(SessionResult sessionResult) {
        currentUser = sessionResult.getMmUser();
        ApiSession.instance.save(currentUser.getDisplayName(),
                currentUser.getProfileImageUrl(), sessionResult.getJwt());
        EventBus.getDefault().post(new LoginEvent(sessionResult.getMmUser()));
        // The mail list screen is refreshed only when its static instance exists; otherwise this
        // step is skipped.
        if (MailListFragment.instance != null) {
            MailListFragment.instance.friendNum();
            MailListFragment.instance.refresh();
        }
        // The user is logged as JSON only when ServerConfig.isDebug is set.
        if (ServerConfig.isDebug) {
            LogUtil.d("SessionApiModel", "rememberSession. " + JSON.toJSONString(sessionResult.getMmUser()));
        }
    }

    /**
     * ApiSession and currentUser are both cleared before the LogoutEvent is posted.
     */
    public static void clearSession() {
        ApiSession.instance.clear();
        currentUser = null;
        EventBus.getDefault().post(new LogoutEvent());// 广播一个下线的事件
    }

    /**
     * 注册
     *
     * @param params 注册的请求参数
     */
    public static Flowable<SessionResult> signup(SignupRequest params) throws Exception {
        // Forces add way 3 and computes the signature, then clears the stored session, and only
        // then posts the request.
        params.setAddWay(3);
        params.preHandle();
        ApiSession.instance.clear();
        return postJson("/mm/users", SessionResult.class, params);
    }

    /**
     * 登录
     *
     * @param params 登录的请求参数
     */
    public static Flowable<SessionResult> signin(LoginRequest params) {
        // Same order as signup. preHandle hashes the password for the Password login way, so
        // params must hold the plain text on entry.
        params.setAddWay(3);
        params.preHandle();
        ApiSession.instance.clear();
        return postJson("/mm/sessions", SessionResult.class, params);
    }

    /**
     * 注销登录
     */
    public static Flowable<SignOutResult> signOut() {
        return postJson("/mm/sessions/off", SignOutResult.class, new SessionOffRequest(ApiSession.instance));
    }

    /**
     * 验证本地登录信息的正确性
     */
    public static Flowable<SessionResult> me() throws Exception {
        // Built from the stored ApiSession. The fixed passwd "auto-me" goes out unhashed because
        // preHandle is never called here.
        LoginRequest params = new LoginRequest(ApiSession.instance);
        params.setAddWay(3);
        params.setLoginWay(LoginWayEnum.Auto.getCode());
        params.setPasswd("auto-me");
        return postJson("/mm/sessions/me", SessionResult.class, params);
    }

    /**
     * Uses the same Auto login way as me, but sends it with PUT to /mm/sessions and sets no
     * password.
     */
    public static Flowable<SessionResult> auto() throws Exception {
        LoginRequest params = new LoginRequest(ApiSession.instance);
        params.setAddWay(3);
        params.setLoginWay(LoginWayEnum.Auto.getCode());
        return putJson("/mm/sessions", SessionResult.class, params);
    }

    /**
     * 把登录信息变为无效
     */
    public static Flowable<SignOutResult> sleep() throws Exception {
        // Posts the same kind of request to the same endpoint as signOut.
        return postJson("/mm/sessions/off", SignOutResult.class, new SessionOffRequest(ApiSession.instance));
    }

    /**
     * 延长登录信息的有效期
     */
    public static Flowable<SessionResult> active() throws Exception {
        // Differs from auto only in using the Active login way.
        LoginRequest params = new LoginRequest(ApiSession.instance);
        params.setAddWay(3);
        params.setLoginWay(LoginWayEnum.Active.getCode());
        return putJson("/mm/sessions", SessionResult.class, params);
    }

    public static Flowable<WxPrepareResult> prepare() {
        // Called with null parameters rather than a CommonParams body.
        return fetch("/mm/oauth/wx/prepare", WxPrepareResult.class, null);
    }

    public static Flowable<SessionResult> check(WxCheckRequest params) {
        return postJson("/mm/oauth/wx/check", SessionResult.class, params);
    }

    public static Flowable<SessionResult> wxOauth(OauthRequest params) {
        return postJson("/mm/oauth/wx", SessionResult.class, params);
    }

}
