/*
 * Posts to "/activities/{id}/mute_push" and rebuilds the activity from the reply. A body that is
 * not a JSON object throws JSONException out of parseResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMutePushApi extends PostApi {
    private String activityId;

    public PostMutePushApi(String activityId) {
        this.activityId = activityId;
    }

    @Override
    protected final String getPath() {
        return "/activities/" + activityId + "/mute_push";
    }

    @Override
    protected final Object parseResponse(String str) throws JSONException {
        return ActivityModel.create(new JSONObject(str));
    }
}
