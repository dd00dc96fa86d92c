/*
 * Accepts an invitation from the given inviter id by posting it to "invitations/accept".
 */
package com.kakao.story.data.api;

import app.api3.NewCountRequester;

public class PostFriendshipAcceptRequestApi extends PostApi<Object> {

	public PostFriendshipAcceptRequestApi(int inviterId) {
		super();
		addParam("inviter_id", inviterId);
	}

	@Override public Object parseResponse(String str) {
		// Parsing a reply also calls NewCountRequester.fetchNewCount with a null argument, before
		// the raw body is returned.
		NewCountRequester.fetchNewCount(null);
        return str;
    }

	@Override public String getPath() {
		return "invitations/accept";
	}

}
