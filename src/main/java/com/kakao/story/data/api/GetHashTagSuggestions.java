/*
 * parseResponse reads the "suggestions" array of the JSON object and builds HashTagModel items
 * marked as coming from the server. A body without that array throws JSONException.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.HashTagModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hash tag suggestion을 위한 api 입니다.
 *
 */
public class GetHashTagSuggestions extends GetApi<List<HashTagModel>> {
	@Override
	public String getPath() {
		return "hashtags/suggestions";
	}

	@Override
	public List<HashTagModel> parseResponse(final String str) throws JSONException {
		JSONObject responseJson = new JSONObject(str);
		return HashTagModel.createList(responseJson.getJSONArray("suggestions"), HashTagModel.SearchType.SUGGESTION_FROM_SERVER);
	}
}
