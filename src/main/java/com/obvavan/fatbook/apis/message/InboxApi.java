/*
 * Static REST calls for inbox badges: one fetches the badge list, and the other marks a kind as
 * read and returns the badge list.
 */
package com.obvavan.fatbook.apis.message;

import com.obvavan.fatbook.apis.ApiClient;

import java.util.List;

public class InboxApi extends ApiClient {

    public static io.reactivex.Flowable<List<InboxBadge>> getBadges() {
        return fetchList("/im/inbox/badges", InboxBadge.class);
    }

    public static io.reactivex.Flowable<List<InboxBadge>> saveRead(InboxReadRequest body) {
        // kindId goes into the path as well as the body, and string concatenation turns a null
        // kindId into the text null.
        return postJsonWithList("/im/inbox/read/" + body.getKindId(), InboxBadge.class, body);
    }
}
