/*
 * GET of popular videos from the explore path, mapped by JsonHelper onto a PopularVideoResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.PopularVideoResponse;

public class GetPopularVideoApi extends GetApi<PopularVideoResponse> {

	@Override
	public String getPath() {
		return "/explores/popularvideos";
	}

	@Override
	public PopularVideoResponse parseResponse(String str) {
		return JsonHelper.fromJson(str, PopularVideoResponse.class);
	}
}
