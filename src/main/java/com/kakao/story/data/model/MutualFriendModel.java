/*
 * Reads a recommended friend and a list of mutual-friend profiles from one JSON object through the
 * private constructor that create calls. create has no null check of its own, so callers pass a
 * non-null object. What a missing key yields is decided by RecommendedFriendModel.create and
 * ProfileModel.createList.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONObject;

public class MutualFriendModel extends BaseModel {
	private List<ProfileModel> friends;
	private RecommendedFriendModel recommendedFriend;

	private MutualFriendModel(JSONObject object) {
		this.recommendedFriend = RecommendedFriendModel.create(object.optJSONObject("recommend_friend"));
		this.friends = ProfileModel.createList(object.optJSONArray("mutual_friend"));
	}

	public static final MutualFriendModel create(JSONObject object) {
		return new MutualFriendModel(object);
	}

	public List<ProfileModel> getFriends() {
		return this.friends;
	}

	public RecommendedFriendModel getRecommendedFriend() {
		return this.recommendedFriend;
	}
}
