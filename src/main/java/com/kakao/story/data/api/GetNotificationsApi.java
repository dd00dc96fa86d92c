/*
 * A GET request on /notifications whose JSON array body is turned into a list by
 * NotificationResponse.createList.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.NotificationResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class GetNotificationsApi extends GetApi {
	@Override
	public final Object parseResponse(String body) throws JSONException {
		return NotificationResponse.createList(new JSONArray(body));
	}

	@Override
	public final String getPath() {
		return "/notifications";
	}
}
