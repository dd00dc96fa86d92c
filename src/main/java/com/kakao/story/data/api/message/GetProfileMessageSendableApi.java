/*
 * Asks whether messages can be sent to a profile with a GET on profiles/{id}/message_sendable. The
 * reply is mapped to a MessageSendableModel for the listener.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.message.MessageSendableModel;

public class GetProfileMessageSendableApi extends GetApi {
	private String profileId;

	public GetProfileMessageSendableApi(
			final ApiListener<MessageSendableModel> resListener,
			final String profileId) {
		super();
		this.profileId = profileId;
		super.setListener(resListener);
	}

	@Override
	public final String getPath() {
		// For profile id p7 the path is profiles/p7/message_sendable.
		return "profiles/" + this.profileId + "/message_sendable";
	}

	@Override
	public final Object parseResponse(final String json) {
		return JsonHelper.fromJson(json, MessageSendableModel.class);
	}
}
