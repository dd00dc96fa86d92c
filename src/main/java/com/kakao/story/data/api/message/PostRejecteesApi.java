/*
 * Posts to messages/rejectees/{id}, the path that DeleteRejecteesApi deletes from, and returns the
 * reply body unparsed as a string.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.data.api.PostApi;

public class PostRejecteesApi extends PostApi {
	private String messageId;

	public PostRejecteesApi(final String messageId) {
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
