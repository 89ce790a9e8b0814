/*
 * Adds two optional search filters, a mobile fragment and a name fragment, to the common request
 * parameters; FriendApi.findUserByPage passes an instance of it as the request params.
 */
package com.obvavan.fatbook.apis.friend;

import com.obvavan.fatbook.apis.CommonParams;

public class FriendSearchParams extends CommonParams {

    private String mobileLike;

    private String nameLike;

    public String getMobileLike() {
        return mobileLike;
    }

    public void setMobileLike(String mobileLike) {
        this.mobileLike = mobileLike;
    }

    public String getNameLike() {
        return nameLike;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }
}
