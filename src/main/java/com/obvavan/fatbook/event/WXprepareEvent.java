/*
 * Wraps a WxPrepareResult, kept in a field named wxConfigVO. It is set once in the constructor and
 * exposed read-only.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.member.WxPrepareResult;

import java.io.Serializable;

public class WXprepareEvent implements Serializable {
    private WxPrepareResult wxConfigVO;

    public WXprepareEvent(WxPrepareResult wxConfigVO) {
        this.wxConfigVO = wxConfigVO;
    }

    public WxPrepareResult getWxConfigVO() {
        return wxConfigVO;
    }
}
