/*
 * Posts to "oauth/token" on the auth URL built by UrlUtils and returns the "access_token" string
 * from the JSON reply.
 */
package com.kakao.story.data.api;

import base.app.core.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCheckAccountApi extends PostApi<String> {

	@Override public String getUrl() {
		return UrlUtils.buildAuthUrl(getPath());
	}

	@Override public String getPath() {
		return "oauth/token";
	}

	@Override public String parseResponse(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		// getString throws JSONException when access_token is absent.
		return jsonObject.getString("access_token");
	}
}
