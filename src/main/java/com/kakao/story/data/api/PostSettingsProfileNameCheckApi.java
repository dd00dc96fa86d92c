/*
 * Posts a candidate profile name to the check path and returns the "message" string from the
 * reply.
 */
package com.kakao.story.data.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSettingsProfileNameCheckApi extends PostApi {
    public PostSettingsProfileNameCheckApi(ApiListener<String> listener, String name) {
        setListener(listener);
        addParam("name", name);
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/name/check";
    }

    @Override
    protected final Object parseResponse(String str) throws JSONException {
        // A reply without a message key throws JSONException from getString rather than returning
        // null.
        return new JSONObject(str).getString("message");
    }
}
