/*
 * Exchanges an access token, sent as the access_token parameter, for a web login token built from
 * the "token" and "expires" fields of the JSON reply, using the API host rather than the default
 * URL.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.WebLoginTokenModel;

import lib.app.main.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenExchangeApi extends GetApi<WebLoginTokenModel> {

	public GetTokenExchangeApi(ApiListener<WebLoginTokenModel> apiListener, String str) {
		this.listener = apiListener;
		// Clears the inherited addCustomHeaders flag for this request only.
		addCustomHeaders = false;
		addParam("access_token", str);
	}

	@Override public String getUrl() {
		// Sent to the host of the token endpoints (oauth/token), the API host.
		return UrlUtils.toApiUrl(getPath());
	}

	@Override public WebLoginTokenModel parseResponse(String str) throws JSONException {
		JSONObject jo = new JSONObject(str);
		// getString throws JSONException if "token" is missing, while optLong yields 0 when
		// "expires" is absent or not a number, so a reply of {"token":"t"} gives expires 0.
		return new WebLoginTokenModel(jo.getString("token"), jo.optLong("expires"));
	}

	@Override public String getPath() {
		return "v1/token/exchange";
	}
}
