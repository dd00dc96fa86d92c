/*
 * Reads an invitation count and a profile list from one JSON object through the static create
 * factory, and then only exposes them through getters.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONObject;

public class FriendsModel extends BaseModel {

	private int invitationCount;
	private List<ProfileModel> profiles;

	private FriendsModel(JSONObject jsonObject) {
		// optInt gives 0 when "invitation_count" is absent or not numeric.
		this.invitationCount = jsonObject.optInt("invitation_count");
		this.profiles = ProfileModel.createList(jsonObject.optJSONArray("profiles"));
	}

	public static FriendsModel create(JSONObject jsonObject) {
		return new FriendsModel(jsonObject);
	}

	public int getInvitationCount() {
		return invitationCount;
	}

	public List<ProfileModel> getProfiles() {
		return profiles;
	}
}
