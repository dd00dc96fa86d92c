/*
 * Requests the message data for one game, with the game id placed in the path, and parses the body
 * through GameModel.create; a body that is not a JSON object throws JSONException.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.GameModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGameMessageApi extends GetApi {
    private String gameId;

    @Override
    public final Object parseResponse(String str) throws JSONException {
        return GameModel.create(new JSONObject(str));
    }

    public GetGameMessageApi(String gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final String getPath() {
        return "/games/" + this.gameId + "/requests";
    }
}
