/*
 * Payload for MessageApi.latest that carries the channel kind filter alongside the CommonParams
 * fields.
 */
package com.obvavan.fatbook.apis.center;

import com.obvavan.fatbook.apis.CommonParams;

public class MessageQueryRequest extends CommonParams {
    /**
     * Stored as a primitive int, so it defaults to 0 until set.
     */
    private int channelKind;

    public Integer getChannelKind() {
        return channelKind;
    }

    public void setChannelKind(Integer channelKind) {
        this.channelKind = channelKind;
    }
}
