/*
 * Fetches the recent specific-friends settings list with a GET and turns the JSON array body into
 * a list of PartialFriendHistoryModel items.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.PartialFriendHistoryModel;

import java.util.List;

public class GetRecentSpecificFriendsApi extends GetApi<List<PartialFriendHistoryModel>> {

	public GetRecentSpecificFriendsApi() {
	}

	@Override public List<PartialFriendHistoryModel> parseResponse(String str) {
		// The anonymous TypeToken subclass keeps the List element type at runtime, which erasure
		// would otherwise drop, so JsonHelper receives the full List<PartialFriendHistoryModel>
		// type.
		return
			(List<PartialFriendHistoryModel>) JsonHelper.fromJson(str, new TypeToken<List<PartialFriendHistoryModel>>(){}.getType());
	}

	@Override public String getPath() {
		return "settings/recent_specific_friends";
	}

}
