/*
 * Sends the same request as GetActivitySharesApi, optional since included, but to the activity's
 * sympathies path; the results still parse as ShareModel.
 */
package com.kakao.story.data.api;

public final class GetActivitySympathiesApi extends GetActivitySharesApi {

    public GetActivitySympathiesApi(String activityId, long since) {
        super(activityId, since);
    }

    @Override
    public String getPath() {
        return "activities/" + activityId + "/sympathies";
    }
}
