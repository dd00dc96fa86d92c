/*
 * Requests an activity's comments in the given order and stamps each parsed CommentModel with the
 * short activity id passed to the constructor.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.CommentModel;

import java.lang.reflect.Type;
import java.util.List;

public class GetCommentsApi extends GetApi {

    private String activityId;
    private String shortActivityId;

    public GetCommentsApi(String activityId, String shortActivityId, String order, long since) {
        this.activityId = activityId;
        this.shortActivityId = shortActivityId;

        // -1 leaves since out; any other value, such as 500, is sent as since=500.
        if (since != -1) {
            addParam("since", Long.valueOf(since));
        }

        // order is added whatever its value, with no empty check.
        addParam("order", order);
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/comments";
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        Type type = new TypeToken<List<CommentModel>>() {}.getType();
        List<CommentModel> comments = (List<CommentModel>) JsonHelper.fromJson(jsonString, type);
        // Every comment receives the same shortActivityId; an empty list leaves nothing to stamp.
        for (CommentModel comment : comments) {
            comment.setShortActivityId(shortActivityId);
        }

        return comments;
    }
}
