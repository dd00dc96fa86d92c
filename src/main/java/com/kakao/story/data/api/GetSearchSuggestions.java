/*
 * Requests search suggestions and converts the "hashtags" array of the JSON reply into
 * HashTagModel items marked as suggestions from the server.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.HashTagModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchSuggestions extends GetApi<List<HashTagModel>> {

	public GetSearchSuggestions() {
	}

	@Override public List<HashTagModel> parseResponse(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		// getJSONArray throws JSONException when "hashtags" is absent or not an array, and
		// parseResponse passes that on to its caller.
		JSONArray tags = jsonObject.getJSONArray("hashtags");
		List<HashTagModel> result =
			HashTagModel.createList(tags, HashTagModel.SearchType.SUGGESTION_FROM_SERVER);
		return result;
	}

	@Override public String getPath() {
		return "search/suggestions";
	}
}
