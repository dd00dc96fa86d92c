/*
 * Sends a PUT to an activity's content endpoint and parses the reply into an ActivityModel. The
 * constructor adds no parameters of its own; it only stores the activity id for the path.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PutActivityContentApi extends PutApi{

    private final String activityId;

    public PutActivityContentApi(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getPath() {
        // Has no leading slash, unlike most paths here; for example, "abc" gives
        // "activities/abc/content".
        return "activities/" + activityId + "/content";
    }

    @Override
    public Object parseResponse(String str) throws JSONException {
        return ActivityModel.create(new JSONObject(str));
    }
}
