/*
 * Lists rejectees with a GET on messages/rejectees and parses the reply into a List of
 * ProfileModel. No parameters or listener are set here.
 */
package com.kakao.story.data.api.message;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public class GetRejecteesApi extends GetApi {
	@Override
	public final Object parseResponse(final String json) {
		// TypeToken keeps the element type, so the reply is read as a JSON array of profile
		// objects.
		return JsonHelper.fromJson(json, new TypeToken<List<ProfileModel>>() {}.getType());
	}

	@Override
	public final String getPath() {
		return "messages/rejectees";
	}
}
