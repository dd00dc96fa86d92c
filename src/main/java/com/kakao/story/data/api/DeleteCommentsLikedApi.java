/*
 * Sends a DELETE on activities/{activityId}/comments/{commentId}/likes and parses the response
 * into a CommentModel, so the caller receives a comment rather than an activity.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.CommentModel;

public class DeleteCommentsLikedApi extends DeleteApi {

    private String activityId;
    private long commentId;

    public DeleteCommentsLikedApi(String activityId, long commentId) {
        this.activityId = activityId;
        this.commentId = commentId;
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/comments/" + commentId + "/likes";
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, CommentModel.class);
    }
}
