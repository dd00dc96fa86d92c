/*
 * Reads a status string and a list of profiles from one JSON object. A missing status becomes an
 * empty string. The profiles array is handed to ProfileModel.createList even when optJSONArray
 * returns null for a missing key.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONObject;

public class OtherFriendListResponseModel extends BaseModel {
	private List<ProfileModel> profiles;
	private String status;

	public static OtherFriendListResponseModel create(JSONObject object) {
		OtherFriendListResponseModel otherFriendListResponseModel = new OtherFriendListResponseModel();
		otherFriendListResponseModel.status = object.optString("status");
		otherFriendListResponseModel.profiles = ProfileModel.createList(object.optJSONArray("profiles"));
		return otherFriendListResponseModel;
	}

	public List<ProfileModel> getList() {
		return this.profiles;
	}

	public String getStatusString() {
		return this.status;
	}
}
