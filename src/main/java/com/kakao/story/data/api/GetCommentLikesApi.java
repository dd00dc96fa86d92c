/*
 * GET request for the likes on one comment of an activity, returned as a list of LikeModel.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.LikeModel;

import java.lang.reflect.Type;
import java.util.List;

public final class GetCommentLikesApi extends GetApi<List<LikeModel>> {

	public final String activityId;
	public final long commentId;

	public GetCommentLikesApi(String activityId, long commentId, long since) {
		this.activityId = activityId;
		this.commentId = commentId;

		// A since of -1 leaves the cursor parameter out. Any other value, including 0, is sent.
		if (since != -1) {
			addParam("since", since);
		}
	}

	@Override
	public String getPath() {
		return "activities/" + activityId + "/comments/" + commentId + "/likes";
	}

	@Override
	public List<LikeModel> parseResponse(String str) {
		// The anonymous TypeToken subclass keeps the generic list type at run time, so JsonHelper
		// can build LikeModel elements rather than untyped ones.
		Type type = new TypeToken<List<? extends LikeModel>>() {
		}.getType();
		List<LikeModel> list = JsonHelper.fromJson(str, type);
		return list;
	}

	static {
		new Companion();
	}

	public static final class Companion {}
}
