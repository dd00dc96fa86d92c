/*
 * GET of the friend list for the profile whose numeric id is given at construction, mapped by
 * JsonHelper onto an OtherFriendsListResponseModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.OtherFriendsListResponseModel;

public class GetProfileFriends extends GetApi<OtherFriendsListResponseModel> {

	public int profileId;

	public GetProfileFriends(int profileId) {
		super();
		this.profileId = profileId;
	}

	@Override
	public String getPath() {
		return "profiles/" + profileId + "/friends";
	}

	@Override
	public OtherFriendsListResponseModel parseResponse(String str) {
		return JsonHelper.fromJson(str, OtherFriendsListResponseModel.class);
	}
}
