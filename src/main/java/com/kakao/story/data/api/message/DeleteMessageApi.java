/*
 * Deletes one message with a DELETE on messages/{id} and returns the reply body as a plain string
 * without parsing.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.data.api.DeleteApi;

public class DeleteMessageApi extends DeleteApi {
	private String messageId;

	public DeleteMessageApi(final String messageId) {
		super();
		this.messageId = messageId;
	}

	@Override
	public final String getPath() {
		// Uses the same path pattern as GetMessageApi; only the HTTP method differs.
		return "messages/" + this.messageId;
	}

	@Override
	public final Object parseResponse(final String json) {
		return json;
	}
}
