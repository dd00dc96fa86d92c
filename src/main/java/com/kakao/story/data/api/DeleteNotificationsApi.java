package com.kakao.story.data.api;

public final class DeleteNotificationsApi extends DeleteApi<String> {

	public final String notificationKey;

	public DeleteNotificationsApi(String key) {
		this.notificationKey = key;
	}

	@Override
	public String getUrlPath() {
		return "notifications/" + notificationKey;
	}

	@Override
	public String parseResult(String str) {
		return "";
	}
}
