/*
 * GET request for a list of API servers from a fixed absolute address, with an empty path. The
 * body is parsed as a JSONArray, which throws JSONException when the body is not a JSON array.
 */
package com.kakao.story.data.api;

import org.json.JSONArray;
import org.json.JSONException;

public class DebugApiServerListApi extends GetApi<JSONArray> {
    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getUrl() {
        return "http://story.devserver.example/config/story_api_server_list.json";
    }

    @Override
    public JSONArray parseResponse(String str) throws JSONException {
        return new JSONArray(str);
    }
}
