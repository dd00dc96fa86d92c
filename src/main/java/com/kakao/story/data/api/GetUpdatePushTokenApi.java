package com.kakao.story.data.api;

import android.text.TextUtils;

import base.app.core.service.push.PushTokenManager;

public class GetUpdatePushTokenApi extends GetApi<String> {
	public boolean tokenMissing = false;

	public GetUpdatePushTokenApi() {
		// The token is checked once, here; a token that arrives later does not enable this
		// instance.
		if (TextUtils.isEmpty(PushTokenManager.Companion.getInstance().getToken())) {
			tokenMissing = true;
		}
	}

	@Override public void execute() {
		// Without a push token nothing is sent.
		if (!tokenMissing) {
			super.execute();
		}
	}

	@Override public String parseResponse(String str) {
		return str;
	}

	@Override public String getPath() {
		return "update_push_token";
	}
}
