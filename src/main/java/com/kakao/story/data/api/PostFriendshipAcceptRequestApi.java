package com.kakao.story.data.api;

public class PostFriendshipAcceptRequestApi extends PostApi<Object> {

	public PostFriendshipAcceptRequestApi(int inviterId) {
		super();
		addParam("inviter_id", inviterId);
	}

	@Override public Object parseResponse(String str) {
		// Accepting refreshes the new-notification count; the raw body is returned unchanged.
		new GetNotificationsNewCountApi(false).request(false);
        return str;
    }

	@Override public String getPath() {
		return "invitations/accept";
	}

}
