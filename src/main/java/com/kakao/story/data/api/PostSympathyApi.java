/*
 * Posts a sympathy for one activity and parses the reply into an ActivityModel. The activity id
 * goes in the path and the shared-article flag is sent as a parameter.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSympathyApi extends PostApi {
    String activityId;

    public PostSympathyApi(String activityId, boolean isSharedArticle) {
        this.activityId = activityId;
        addParam("is_shared_article", isSharedArticle);
    }

    @Override
    protected final String getPath() {
        // For activity id a1 the path is /activities/a1/sympathy.
        return "/activities/" + activityId + "/sympathy";
    }

    @Override
    protected final Object parseResponse(String response) throws JSONException {
        // A reply that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which goes up to the caller.
        return ActivityModel.create(new JSONObject(response));
    }

}
