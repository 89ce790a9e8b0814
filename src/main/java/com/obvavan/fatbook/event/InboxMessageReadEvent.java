/*
 * Identifies an inbox message by inbox id, message id and channel kind. Each is an Integer that
 * stays null unless supplied. Four constructors fill different subsets: from a CommentVO's last
 * message, from message id and kind, from kind alone, or from all three. Setters allow later
 * edits.
 */
package com.obvavan.fatbook.event;

import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.book.ContactHistoryVO;

import java.io.Serializable;

public class InboxMessageReadEvent implements Serializable{

    private Integer inboxId;
    private Integer msgId;
    private Integer kindId;

    public InboxMessageReadEvent(CommentVO vo) {
        // vo must be non-null, because its getter is called on it directly.
        ContactHistoryVO.ContactItem.LastMessage lastMsgBean = vo.getLastMsgBean();
        // When the CommentVO has no last message, all three ids remain null instead of the
        // constructor failing.
        if (lastMsgBean != null) {
            inboxId = lastMsgBean.getInboxId();
            msgId = lastMsgBean.getId();
            kindId = lastMsgBean.getChannelKind();

        }
    }

    public InboxMessageReadEvent(Integer msgId, Integer kindId) {
        this.msgId = msgId;
        this.kindId = kindId;
    }

    /**
     * Only kindId is set here; inboxId and msgId remain null.
     */
    public InboxMessageReadEvent(Integer kindId) {
        this.kindId = kindId;
    }

    public InboxMessageReadEvent(Integer inboxId, Integer msgId, Integer kindId) {
        this.inboxId = inboxId;
        this.msgId = msgId;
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

    public Integer getKindId() {
        return kindId;
    }

    public void setKindId(Integer kindId) {
        this.kindId = kindId;
    }


}
