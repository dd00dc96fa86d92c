/*
 * Posts an emotion on an activity to "activities/{id}/like" and rebuilds the activity from the
 * reply with ActivityModel.create.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLikeApi extends PostApi {
    private String activityId;

    public PostLikeApi(String activityId, LikeModel.Type emotion, String from) {
        this.activityId = activityId;
        // The enum's value() is sent, not its name, and a null emotion throws NullPointerException
        // here. A reply that is not a JSON object makes parseResponse throw JSONException.
        addParam("emotion", emotion.value());
        addParam("from", from);
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/like";
    }

    @Override
    public final Object parseResponse(String str) throws JSONException {
        return ActivityModel.create(new JSONObject(str));
    }
}
