/*
 * Request body for sending user feedback. It adds a contact field and a free-text remark to the
 * shared CommonParams fields.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;

public class FeedbackRequest extends CommonParams {
    private String qq;
    private String remark;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
