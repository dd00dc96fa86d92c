/*
 * Loads the with-tags of one activity, whose id is placed in the path, and parses the JSON array
 * reply into WithTagModel items.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.WithTagModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GetWithTagsApi extends GetApi<List<WithTagModel>> {
    public final String activityId;

	public GetWithTagsApi(String activityId) {
		super();
        this.activityId = activityId;
	}

	@Override
	public List<WithTagModel> parseResponse(String str) throws JSONException {
        // The body must be a top-level JSON array; an object or malformed text makes the JSONArray
        // constructor throw JSONException.
        JSONArray jSONArray = new JSONArray(str);
        return WithTagModel.Companion.createList(jSONArray);
	}

	@Override
	public String getPath() {
		// For activityId "42" the path is "activities/42/with_tags".
		return "activities/" + activityId + "/with_tags";
	}
}
