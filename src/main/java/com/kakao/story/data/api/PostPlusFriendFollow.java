/*
 * Follows a plus friend by posting to a path built from its id, so 7 gives
 * "/plus_friend/7/follow"; the reply body is discarded and an empty string returned.
 */
package com.kakao.story.data.api;

public final class PostPlusFriendFollow extends PostApi<Object> {

	public final int plusFriendId;

	public PostPlusFriendFollow(int plusFriendId) {
		super();
		this.plusFriendId = plusFriendId;
	}

	@Override public Object parseResponse(String str) {
		// do nothing
		return "";
	}

	@Override public String getPath() {
		return "/plus_friend/" + plusFriendId + "/follow";
	}
}
