/*
 * Posts a like on one comment of an activity and parses the updated comment from the reply into a
 * CommentModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.CommentModel;

public class LikeCommentApi extends PostApi {
    private String activityId;
    private long commentId;

    public LikeCommentApi(String activityIdOfSelectedComment, long commentId) {
        this.activityId = activityIdOfSelectedComment;
        this.commentId = commentId;
    }

    @Override
    protected final String getPath() {
        // For example, activity "a1" and comment 5 give "activities/a1/comments/5/likes". The
        // activity id is concatenated without escaping.
        return "activities/" + activityId + "/comments/" + commentId + "/likes";
    }

    @Override
    public final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, CommentModel.class);
    }
}
