/*
 * Sends a DELETE on /activities/{activityId}/mute_push and parses the response into an
 * ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

public class DeleteMutePushApi extends DeleteApi {

    private String activityId;

    public DeleteMutePushApi(String activityId) {
        this.activityId = activityId;
    }

    @Override
    protected final String getPath() {
        return "/activities/" + activityId + "/mute_push";
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ActivityModel.class);
    }
}
