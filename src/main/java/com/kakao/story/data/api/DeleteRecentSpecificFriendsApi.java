/*
 * Sends a DELETE on settings/recent_specific_friends with type set to part and the given id; the
 * body is ignored and an empty string returned.
 */
package com.kakao.story.data.api;

public class DeleteRecentSpecificFriendsApi extends DeleteApi<Object> {

    public DeleteRecentSpecificFriendsApi(long id) {
        addParam("type", "part");
        addParam("id", Long.valueOf(id));
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return "";
    }

    @Override
    protected final String getPath() {
        return "settings/recent_specific_friends";
    }
}
