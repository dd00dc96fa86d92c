/*
 * Sends a PUT to the profile gender settings path and reports any parsed reply as Boolean.TRUE.
 */
package com.kakao.story.data.api;

public class PutProfileGenderApi extends PutApi {
	@Override
	protected final Object parseResponse(final String json) {
		return Boolean.TRUE;
	}

	@Override
	protected final String getPath() {
		return "/settings/profile/gender";
	}
}
