/*
 * GET of the current user's highlight; the raw response body is passed through unparsed.
 */
package com.kakao.story.data.api;

/**
 * highlight 전용 api.
 */
public class GetHighlightApi extends GetApi<String> {

	@Override
	public String getPath() {
		return "/profiles/me/highlight";
	}

	@Override
	public String parseResponse(String str) {
		return str;
	}
}
