/*
 * Sign-off body carrying only the CommonParams fields taken from the given ApiSession.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;
import com.obvavan.fatbook.session.ApiSession;

public class SessionOffRequest extends CommonParams {
    public SessionOffRequest(ApiSession apiSession) {
        super(apiSession);
    }
}
