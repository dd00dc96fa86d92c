/*
 * Sends a DELETE on activities/{activityId} and hands back the response body as the raw string,
 * unparsed.
 */
package com.kakao.story.data.api;

public class DeleteActivityApi extends DeleteApi<Object> {

    private String activityId;

    public DeleteActivityApi(String activityId) {
        this.activityId = activityId;
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return jsonString;
    }
}
