/*
 * Request body for marking inbox messages read, posted by InboxApi.saveRead; like the other
 * request beans, it extends CommonParams.
 */
package com.obvavan.fatbook.apis.message;

import com.obvavan.fatbook.apis.CommonParams;

public class InboxReadRequest extends CommonParams {
    private String kindId;
    private Integer inboxId;
    private Integer msgId;

    /**
     * The empty constructor lets fastjson or callers build the bean and fill it through setters.
     */
    public InboxReadRequest() {

    }

    /**
     * Leaves inboxId null; the kindId given here also picks the URL path in saveRead.
     */
    public InboxReadRequest(String kindId, Integer msgId) {
        this.kindId = kindId;
        this.msgId = msgId;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public Integer getInboxId() {
        return inboxId;
    }

    public void setInboxId(Integer inboxId) {
        this.inboxId = inboxId;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }
}
