/*
 * Wraps an activity id read from a JSON object, and the private constructor leaves create as the
 * only way to build one.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class ActivityIdModel {
    private String activityId;

    private ActivityIdModel() {
    }

    public static ActivityIdModel create(JSONObject obj) {
        ActivityIdModel model = new ActivityIdModel();
        // org.json's optString yields an empty string rather than null when the key is absent.
        model.activityId = obj.optString("activity_id");

        return model;
    }

    public String getActivityId() {
        return activityId;
    }
}
