/*
 * Sends a PUT to the recent-friends read path and returns the response body unparsed.
 */
package com.kakao.story.data.api;

public class PutRecentFriendsRead extends PutApi {

    @Override
    public Object parseResponse(String bodyStr) {
        return bodyStr;
    }

    @Override
    public String getPath() {
        return "/recent_friends/read";
    }

}
