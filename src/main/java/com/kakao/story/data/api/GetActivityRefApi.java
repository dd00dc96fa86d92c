/*
 * Requests activities/{activityId} but parses the response into an ActivityRefModel rather than an
 * ActivityModel.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.data.model.ActivityRefModel;

public class GetActivityRefApi extends GetApi {

    private final String activityId;

    /**
     * Private, so every instance goes through the public constructor, which adds from and
     * timehop_key only when each is non-empty.
     */
    private GetActivityRefApi(String activityId) {
        this.activityId = activityId;
    }

    public GetActivityRefApi(String activityId, String from, String timehopKey) {
        this(activityId);
        if (!TextUtils.isEmpty(from)) {
            addParam("from", from);
        }
        if (!TextUtils.isEmpty(timehopKey)) {
            addParam("timehop_key", timehopKey);
        }
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId;
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ActivityRefModel.class);
    }
}
