/*
 * Wraps one message string read from JSON. create returns null for a null object, and a missing
 * key gives an empty string.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class MutualFriendInfoModel {
	public String message;

	public static MutualFriendInfoModel create(JSONObject object) {
		if (object == null) {
			return null;
		}
		MutualFriendInfoModel mutualFriendInfoModel = new MutualFriendInfoModel();
		mutualFriendInfoModel.message = object.optString("message");
		return mutualFriendInfoModel;
	}
}
