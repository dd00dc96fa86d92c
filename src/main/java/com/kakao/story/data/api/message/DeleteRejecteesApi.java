/*
 * Sends a DELETE on messages/rejectees/{id}, the path that PostRejecteesApi posts to, and returns
 * the raw reply string.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.data.api.DeleteApi;

public class DeleteRejecteesApi extends DeleteApi {
	private String messageId;

	public DeleteRejecteesApi(final String messageId) {
		super();
		this.messageId = messageId;
	}

	@Override
	public final String getPath() {
		// For id m1 the path is messages/rejectees/m1.
		return "messages/rejectees/" + this.messageId;
	}

	@Override
	public final Object parseResponse(final String json) {
		return json;
	}
}
