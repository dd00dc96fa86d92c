/*
 * Fetches one group's detail from "/groups/{groupId}" into a GroupDetailResponse, then rebuilds
 * its profiles list with a separate parse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.data.response.GroupDetailResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupApi extends GetApi {
    /**
     * No constructor sets this public field. Callers must assign it before the path is built,
     * otherwise it stays 0.
     */
    public long groupId;

    @Override
    protected final String getPath() {
        return "/groups/" + groupId;
    }

    @Override
    protected final Object parseResponse(String str) throws JSONException {
        GroupDetailResponse response = JsonHelper.fromJson(str, GroupDetailResponse.class);
        // "profiles" is parsed again with RecommendedFriendModel.createList, replacing what the
        // generic parse put there. When the key is absent or not an array, the field keeps the
        // generic result.
        JSONArray arr = new JSONObject(str).optJSONArray("profiles");
        if (arr != null) {
            response.profiles = RecommendedFriendModel.createList(arr);
        }
        return response;
    }
}
