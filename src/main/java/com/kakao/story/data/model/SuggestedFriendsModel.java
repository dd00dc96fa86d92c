/*
 * Suggested friends taken from the "suggested_objects" array. create returns null for a null
 * object, and a missing array leaves objects null.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class SuggestedFriendsModel extends ObjectsModel<SuggestedFriendModel> {
	private SuggestedFriendsModel(JSONObject json) {
		super(json);
		this.objects = SuggestedFriendModel.createList(json.optJSONArray("suggested_objects"));
	}

	public static SuggestedFriendsModel create(JSONObject json) {
		if (json == null)
			return null;
		return new SuggestedFriendsModel(json);
	}

}
