/*
 * Removes a friend from favorites with a DELETE on friends/{id}/favorite and maps the reply to a
 * ProfileModel through JsonHelper.
 */
package com.kakao.story.data.api.friend;

import com.kakao.story.data.api.DeleteApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ProfileModel;

public class DeleteFriendFavoriteApi extends DeleteApi {
	private int friendId;

	public DeleteFriendFavoriteApi(final int friendId) {
		super();
		this.friendId = friendId;
	}

	@Override
	public final String getPath() {
		// For friend id 42 the path is friends/42/favorite, the same path PostFriendFavoriteApi
		// uses to add the favorite.
		return "friends/" + this.friendId + "/favorite";
	}

	@Override
	public final Object parseResponse(final String json) {
		return JsonHelper.fromJson(json, ProfileModel.class);
	}
}
