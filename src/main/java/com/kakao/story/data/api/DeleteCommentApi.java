/*
 * Sends a DELETE that removes one comment from an activity and parses the response into an
 * ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

public class DeleteCommentApi extends DeleteApi {
    private String activityId;
    private long commentId;

    public DeleteCommentApi(String activityId, long commentId, String from) {
        this.activityId = activityId;
        this.commentId = commentId;
        // from is added whatever its value, unlike DeleteLikeApi, which skips an empty one.
        addParam("from", from);
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/comments/" + commentId;
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ActivityModel.class);
    }
}
