/*
 * Marks a friend as a favorite with a POST to friends/{id}/favorite and builds a ProfileModel from
 * the reply.
 */
package com.kakao.story.data.api.friend;

import com.kakao.story.data.api.PostApi;
import com.kakao.story.data.model.ProfileModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFriendFavoriteApi extends PostApi {
	private int friendId;

	public PostFriendFavoriteApi(final int friendId) {
		super();
		this.friendId = friendId;
	}

	@Override
	public final String getPath() {
		return "friends/" + this.friendId + "/favorite";
	}

	@Override
	public final Object parseResponse(final String json) throws JSONException {
		// Unlike the delete request, this goes through ProfileModel.create on a JSONObject, so a
		// reply that is not a JSON object raises JSONException.
		return ProfileModel.create(new JSONObject(json));
	}
}
