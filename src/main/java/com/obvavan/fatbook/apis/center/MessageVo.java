package com.obvavan.fatbook.apis.center;

import java.util.List;

/**
 * One page of message-centre items; only items is read.
 */
public class MessageVo {

    private List<MessageItemVo> items;

    public List<MessageItemVo> getItems() {
        return items;
    }

    public void setItems(List<MessageItemVo> items) {
        this.items = items;
    }
}
