/*
 * Sends the allow-following setting as a PUT to the profile settings path. When the reply is
 * parsed, the same value is copied into the profile session's settings.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.manager.SessionManager;

public class PutAllowFollowingApi extends PutApi<Object> {
	boolean allowFollowing;

	public PutAllowFollowingApi(final boolean allowFollowing) {
		this.allowFollowing = allowFollowing;
		super.addParam("allow_following", allowFollowing);
	}

	@Override
	protected final Object parseResponse(final String json) {
		// The local setting comes from the value that was sent, not from the reply body, and
		// changes only once parseResponse runs.
		SessionManager.profileSession.getInstance().getSettings().setAllowFollowing(allowFollowing);
		return json;
	}

	@Override
	protected final String getPath() {
		return "settings/profile";
	}
}
