/*
 * Reports the push token to the server, but only when PushManager held a non-empty token at
 * construction time; otherwise execute sends no request.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.push.PushManager;

public class GetUpdatePushTokenApi extends GetApi<String> {
	/**
	 * Set from the token seen in the constructor and read by execute, so a token that arrives
	 * later is not picked up by this instance; being public, callers can read or change it before
	 * execute.
	 */
	public boolean tokenMissing = false;

	public GetUpdatePushTokenApi() {
		if (TextUtils.isEmpty(PushManager.getInstance().pushToken)) {
			tokenMissing = true;
		}
	}

	/** The listener receives the server's answer as a String. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public GetUpdatePushTokenApi(ApiListener<?> listener) {
		this();
		// The raw cast lets a listener of any type parameter be stored in the String-typed
		// listener field.
		this.listener = (ApiListener) listener;
	}

	@Override public void execute() {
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
