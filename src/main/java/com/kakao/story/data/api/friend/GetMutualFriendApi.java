/*
 * Fetches mutual-friend data with a GET request and turns the JSON object reply into a
 * MutualFriendModel.
 */
package com.kakao.story.data.api.friend;

import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.model.MutualFriendModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMutualFriendApi extends GetApi {

    public GetMutualFriendApi() {
    }

    @Override
    public String getPath() {
        // The id segment is the literal 0, so the path is always friendship/0/mutualFriend.
        return "friendship/" + 0 + "/mutualFriend";
    }

    @Override
    public Object parseResponse(String jsonString) throws JSONException {
        // A reply that is not a JSON object throws JSONException to the caller.
        JSONObject responseObject = new JSONObject(jsonString);
        return MutualFriendModel.create(responseObject);
    }
}
