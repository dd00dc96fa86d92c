/*
 * DELETE request for the single notification whose key is placed in the path. The response body is
 * ignored and an empty string is returned.
 */
package com.kakao.story.data.api;

public final class DeleteNotificationsApi extends DeleteApi<String> {

	public final String notificationKey;

	public DeleteNotificationsApi(String key) {
		this.notificationKey = key;
	}

	@Override
	public String getPath() {
		return "notifications/" + notificationKey;
	}

	@Override
	public String parseResponse(String str) {
		return "";
	}
}
