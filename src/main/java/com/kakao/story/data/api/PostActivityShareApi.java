/*
 * Shares one activity by posting to a path that embeds its id, so "abc" gives
 * "activities/abc/share", and decodes the reply as an ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

public class PostActivityShareApi extends PostApi<ActivityModel> {

	private final String activityId;

	public PostActivityShareApi(String activityId) {
		this.activityId = activityId;
	}

	@Override public ActivityModel parseResponse(String str) {
		return JsonHelper.fromJson(str, ActivityModel.class);
	}

	@Override public String getPath() {
		return "activities/" + activityId + "/share";
	}
}
