/*
 * Posts a block request for one game, with the game id placed in the path; any reply yields true.
 */
package com.kakao.story.data.api;

public class PostGameFeedBlockApi extends PostApi {
    private String gameId;

    @Override
    public final Object parseResponse(String str) {
        return true;
    }

    public PostGameFeedBlockApi(String gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final String getPath() {
        return "/games/" + this.gameId + "/block";
    }
}
