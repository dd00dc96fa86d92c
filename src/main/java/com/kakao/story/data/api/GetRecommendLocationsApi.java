/*
 * A GET request on locationtags/{id}/nearby whose body JsonHelper decodes into a List of
 * LocationTagModel. The anonymous TypeToken subclass keeps that generic type available at runtime.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.LocationTagModel;

import java.util.List;

public class GetRecommendLocationsApi extends GetApi {

	private String locationTagId;

	public GetRecommendLocationsApi(String locationTagId) {
		this.locationTagId = locationTagId;
	}

	@Override
	protected final String getPath() {
		return "locationtags" + "/" + locationTagId + "/nearby";
	}

	@Override
	protected final Object parseResponse(String response) {
		return JsonHelper.fromJson(response, new TypeToken<List<LocationTagModel>>() {
		}.getType());
	}

}
