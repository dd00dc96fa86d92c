/*
 * Requests a single activity from activities/{activityId} and parses it into an ActivityModel.
 * Each with... method adds its parameter only when the value is non-empty and returns this, so the
 * calls chain in any order, and any of them can be left out, before the request runs.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.data.model.ActivityModel;

public class GetActivityApi extends GetApi {

    private final String activityId;

    public GetActivityApi(String activityId) {
        this.activityId = activityId;
    }

    public final GetActivityApi withTimehopKey(String timehopKey) {
        if (!TextUtils.isEmpty(timehopKey)) {
            addParam("timehop_key", timehopKey);
        }
        return this;
    }

    public final GetActivityApi withFeedId(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            addParam("feed_id", feedId);
        }
        return this;
    }

    public final GetActivityApi withFrom(String from) {
        if (!TextUtils.isEmpty(from)) {
            addParam("from", from);
        }
        return this;
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId;
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ActivityModel.class);
    }
}
