/*
 * GETs the story-id check endpoint and returns the raw response body unchanged as a String.
 */
package com.kakao.story.data.api;

public class GetSettingsProfileStoryIdCheckApi extends GetApi<String> {

	public GetSettingsProfileStoryIdCheckApi() {
	}

	@Override public String parseResponse(String str) {
		return str;
	}

	@Override
	public String getPath() {
		return "settings/profile/story_id/check";
	}
}
