/*
 * Sends a new message by POST to messages and parses the reply into a MessageModel. The request
 * carries the decorated content as one JSON string, the background object, the bomb flag, one
 * receiver id entry per receiver and an optional reference id.
 */
package com.kakao.story.data.api.message;

import com.kakao.story.common.ParamKeys;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.api.PostApi;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMessageApi extends PostApi {
	public PostMessageApi(final List<DecoratorModel> decoratorModels, final MessageBgModel messageBgModel,
			final boolean bomb, final ArrayList<SmallProfilePair> recieverInfos, final long referenceId) {
		super();

		// DecoratorModel serializes the decorator list first, so the server receives a single
		// content string.
		String content = DecoratorModel.makeJsonString(decoratorModels);
		super.addParam("content", content);
		super.addParam("object", messageBgModel);
		super.addParam("bomb", bomb);

		// one parameter entry per receiver
		for (final SmallProfilePair recieverInfo : recieverInfos) {
			super.addParam(ParamKeys.RECEIVER_ID, recieverInfo.profileId);
		}

		// A zero or negative reference id counts as absent: 0 sends no reference_id, while 15
		// sends reference_id=15.
		if (referenceId > 0) {
			super.addParam("reference_id", referenceId);
		}
	}

	@Override
	public final Object parseResponse(final String json) throws JSONException {
		// A body that is not a JSON object makes the JSONObject constructor throw JSONException.
		return MessageModel.Companion.create(new JSONObject(json));
	}

	@Override
	public final String getPath() {
		return "messages";
	}
}
