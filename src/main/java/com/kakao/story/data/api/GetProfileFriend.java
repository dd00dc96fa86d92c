/*
 * A GET request for a profile's friend list. The path embeds the profileId field as decimal text,
 * and the JSON object body is parsed into an OtherFriendListResponseModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.OtherFriendListResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileFriend extends GetApi {
	private int profileId;

	@Override
	protected final String getPath() {
		return "profiles/" + Integer.toString(profileId) + "/friend";
	}

	@Override
	public final Object parseResponse(String body) throws JSONException {
		return OtherFriendListResponseModel.create(new JSONObject(body));
	}

}
