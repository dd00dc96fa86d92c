/*
 * Sends a friend invitation to "invitations" with friend_id, has_profile and an optional "from"
 * source, returning the raw reply body.
 */
package com.kakao.story.data.api;

public class PostInvitationsApi extends PostApi<Object> {

	/**
	 * Each constant carries the string sent as the "from" parameter, so MUTUAL_LIST sends
	 * from=mutual_list.
	 */
	public enum InvitationFrom {
		HOME ("home"),
		ARTICLE ("article"),
		RECOMMENDED ("recommended"),
		SEARCH ("search"),
		MUTUAL_LIST ("mutual_list"),
		LIKES ("likes"),
		WITH_TAGS ("with_tags"),
		SHARES ("shares"),
		SUGGEST_FEED ("suggest_feed"),
		GROUP_DETAIL ("group_detail"),
		OTHERS_F_LIST ("others_f_list"),
		FRIEND ("friend"),
		FEED ("feed");

		public String value;

		InvitationFrom(String value) {
			this.value = value;
		}
	}

	public PostInvitationsApi(int friendId, boolean hasProfile, InvitationFrom from) {
		addParam("friend_id", friendId);
		addParam("has_profile", hasProfile);
		// A null source leaves the "from" parameter out entirely.
		if (from != null) {
			addParam("from", from.value);
		}
	}

	@Override public Object parseResponse(String str) {
		return str;
	}

	@Override public String getPath() {
		return "invitations";
	}

}
