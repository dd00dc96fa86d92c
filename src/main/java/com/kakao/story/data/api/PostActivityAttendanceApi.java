/*
 * Posts to "activities/attendance" and decodes the JSON reply with JsonHelper into an
 * ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

public class PostActivityAttendanceApi extends PostApi<ActivityModel> {

	public PostActivityAttendanceApi() {
	}

	@Override public ActivityModel parseResponse(String str) {
		return JsonHelper.fromJson(str, ActivityModel.class);
	}

	@Override public String getPath() {
		return "activities/attendance";
	}
}
