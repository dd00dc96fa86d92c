/*
 * GET of the friends on an article's specific_friends path. JsonHelper parses them into a
 * ProfileModel list, with the TypeToken carrying the generic list type.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public final class GetMustReadFriendsApi extends GetApi<List<? extends ProfileModel>> {

	public final String articleId;

	public GetMustReadFriendsApi(String articleId) {
		this.articleId = articleId;
	}

	@Override
	public String getPath() {
		return "activities/" + articleId + "/specific_friends";
	}

	@Override
	public List<ProfileModel> parseResponse(String str) {
		List<ProfileModel> list = JsonHelper.fromJson(str,
				new TypeToken<List<? extends ProfileModel>>() {
				}.getType());
		return list;
	}
}
