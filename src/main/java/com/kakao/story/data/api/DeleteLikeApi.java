/*
 * Sends a DELETE on an activity's like and parses the response into an ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.StringUtils;

public class DeleteLikeApi extends DeleteApi {
    private String activityId;

    public DeleteLikeApi(String activityId, String from) {
        this.activityId = activityId;
        // from is sent only when it is non-empty, so null leaves the parameter out.
        if (!StringUtils.isEmpty((CharSequence) from)) {
            addParam("from", from);
        }
    }

    /**
     * Adds id as a decimal string and returns this, so it can be chained onto the constructor
     * before the request runs.
     */
    public final DeleteLikeApi withId(long id) {
        addParam("id", String.valueOf(id));
        return this;
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/like";
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ActivityModel.class);
    }
}
