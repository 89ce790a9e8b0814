/*
 * Reply of SessionApi.prepare, carrying an app id, a scope and a state. A field of the same name,
 * state, also appears on WxCheckRequest and OauthRequest.
 */
package com.obvavan.fatbook.apis.member;

public class WxPrepareResult {
    private String scope;
    private String state;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
