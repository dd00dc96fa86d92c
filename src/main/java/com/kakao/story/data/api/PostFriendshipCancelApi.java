/*
 * Cancels an invitation by posting user_id and has_profile to "invitations/cancel", returning the
 * raw reply body unchanged.
 */
package com.kakao.story.data.api;

public class PostFriendshipCancelApi extends PostApi<Object> {

	public PostFriendshipCancelApi(int friendId, boolean hasProfile) {
		super();
		addParam("user_id", friendId);
		addParam("has_profile", hasProfile);
	}

	@Override public Object parseResponse(String str) {
		return str;
	}

	@Override public String getPath() {
		return "invitations/cancel";
	}

}
