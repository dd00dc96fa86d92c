/*
 * Fetches the message list with a GET on messages, optionally limited by a since value. The reply
 * is parsed into a List of MessageModel for the given listener.
 */
package com.kakao.story.data.api.message;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.message.MessageModel;

import java.util.List;

public class GetMessagesApi extends GetApi {
	public GetMessagesApi(final ApiListener<List<MessageModel>> resListener) {
		super.setListener(resListener);
	}

	public GetMessagesApi(final ApiListener<List<MessageModel>> resListener, final String since) {
		// Reuses the listener-only constructor and then adds since; the single-argument form sends
		// no since parameter.
		this(resListener);
		super.addParam("since", since);
	}

	@Override
	public final Object parseResponse(final String json) {
		// The anonymous TypeToken subclass keeps the generic List<MessageModel> type at runtime,
		// so each element is built as a MessageModel.
		return JsonHelper.fromJson(json, new TypeToken<List<MessageModel>>() {}.getType());
	}

	@Override
	public final String getPath() {
		return "messages";
	}
}
