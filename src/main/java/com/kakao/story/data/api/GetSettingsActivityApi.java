/*
 * Sends a request through the PostApi base to "settings/activity", decodes the JSON reply as a
 * SettingsActivityResponse and wraps it in a SettingsActivityModel; the constructor stores the
 * given listener.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.SettingsActivityModel;
import com.kakao.story.data.response.SettingsActivityResponse;

public final class GetSettingsActivityApi extends PostApi<SettingsActivityModel> {

	public GetSettingsActivityApi(ApiListener<SettingsActivityModel> apiListener) {
		super();
		listener = apiListener;
	}

	@Override
	public SettingsActivityModel parseResponse(String str) {
		Object result = JsonHelper.fromJson(str, SettingsActivityResponse.class);
		// The decoded response is only an intermediate step, and callers get the model built from
		// it.
		return new SettingsActivityModel((SettingsActivityResponse) result);
	}

	@Override
	public String getPath() {
		return "settings/activity";
	}
}
