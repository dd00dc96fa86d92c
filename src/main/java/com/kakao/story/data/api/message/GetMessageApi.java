/*
 * Fetches one message by id with a GET on messages/{id} and maps the JSON reply to a MessageModel
 * through JsonHelper.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.message.MessageModel;

public class GetMessageApi extends GetApi {
	private String messageId;

	public GetMessageApi(final String messageId) {
		super();
		this.messageId = messageId;
	}

	@Override
	public final String getPath() {
		return "messages/" + this.messageId;
	}

	@Override
	public final Object parseResponse(final String json) {
		// The reply is read as a single object, whereas GetMessagesApi reads a list from the
		// messages path.
		return JsonHelper.fromJson(json, MessageModel.class);
	}
}
