/*
 * Posts a new article to "activities" and decodes the JSON reply with JsonHelper into the
 * resulting ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

public class PostArticleApi extends PostApi<ActivityModel> {

	public PostArticleApi() {
	}

	@Override public ActivityModel parseResponse(String str) {
		return JsonHelper.fromJson(str, ActivityModel.class);
	}

	@Override public String getPath() {
		return "activities";
	}

}
