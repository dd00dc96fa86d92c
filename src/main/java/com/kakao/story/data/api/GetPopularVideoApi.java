package com.kakao.story.data.api;

import com.kakao.story.data.response.PopularVideoResponse;

public class GetPopularVideoApi extends GetApi<PopularVideoResponse> {

	@Override
	public String getUrlPath() {
		return "/explores/popularvideos";
	}

	@Override
	public PopularVideoResponse parseResult(String str) {
		// The whole body maps to one PopularVideoResponse.
		return JsonHelper.fromJson(str, PopularVideoResponse.class);
	}
}
