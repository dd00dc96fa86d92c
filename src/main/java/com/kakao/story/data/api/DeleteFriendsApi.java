/*
 * Sends a DELETE on friends/{friendId} and hands back the raw response string, unparsed.
 */
package com.kakao.story.data.api;

public class DeleteFriendsApi extends DeleteApi<Object> {

    private int friendId;

    public DeleteFriendsApi(int friendId) {
        this.friendId = friendId;
    }


    @Override
    protected final String getPath() {
        return "friends/" + friendId;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return jsonString;
    }
}
