package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

/**
 * Request body for setting the alias the current user gives another user.
 */
public class BookAlias extends CommonParams {

    private String aliasName;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
