/*
 * Payload for bookByOwner that adds a searchType string to the fields inherited from CommonParams.
 */
package com.obvavan.fatbook.apis.book;

import com.obvavan.fatbook.apis.CommonParams;

public class BookFindRequest extends CommonParams {

    private String searchType;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
