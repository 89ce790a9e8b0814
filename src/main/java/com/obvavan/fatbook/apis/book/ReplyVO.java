package com.obvavan.fatbook.apis.book;

import java.io.Serializable;

/**
 * A reply to a comment: who replied and what was written.
 */
public class ReplyVO implements Serializable {

    private String name;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
