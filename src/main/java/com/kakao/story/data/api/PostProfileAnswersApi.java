/*
 * Posts profile answers and returns the id field from the JSON reply; optString gives an empty
 * string when that field is absent.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.IntentExtras;

import org.json.JSONException;
import org.json.JSONObject;

public class PostProfileAnswersApi extends PostApi {
    @Override
    protected final Object parseResponse(String str) throws JSONException {
        return new JSONObject(str).optString(IntentExtras.ID);
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/answers";
    }
}
