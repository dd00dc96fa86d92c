/*
 * Requests the associations of activityId under /explores/associations and parses the response
 * into an ExploresAssociationResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.ExploresAssociationResponse;

public final class GetExploresAssociationApi extends GetApi {

    private final String activityId;
    private final String since;

    @Override
    protected final String getPath() {
        return "/explores/associations/" + activityId;
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        Object result = JsonHelper.fromJson(jsonString, ExploresAssociationResponse.class);

        return (ExploresAssociationResponse) result;
    }

    public GetExploresAssociationApi(final String activityId, final String since) {
        super();
        this.activityId = activityId;
        this.since = since;
        // null leaves since out; any other value, empty included, is sent.
        if (this.since != null) {
            addParam("since", this.since);
        }

    }
}
