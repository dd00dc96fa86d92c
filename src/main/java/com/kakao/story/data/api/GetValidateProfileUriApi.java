package com.kakao.story.data.api;

import org.json.JSONException;
import org.json.JSONObject;

public class GetValidateProfileUriApi extends GetApi {

	@Override
	public final Object parseResponse(String body) throws JSONException {
		// Returns the raw JSONObject, and callers read the fields.
		return new JSONObject(body);
	}

	@Override
	protected final String getPath() {
		return "settings/account/uri/check";
	}
}
