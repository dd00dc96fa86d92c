/*
 * A POST request that asks for a thumbnail of a URL and sends it to a server address read from
 * ConfigManager, falling back to a built-in default.
 */
package com.kakao.story.data.api;

import com.kakao.story.config.YouTubeConstants;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.store.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScrapThumbnailApi extends PostApi {

	@Override
	public final Object parseResponse(String body) throws JSONException {
		// Returns the thumbnail field of the JSON body, or null when that field is absent.
		return new JSONObject(body).optString(ApiJsonKeys.THUMBNAIL, null);
	}

	@Override
	protected final String getPath() {
		// The path is empty because getUrl supplies the whole address.
		return "";
	}

	@Override
	protected final String getUrl() {
		return ConfigManager.getInstance().getString(ApiJsonKeys.SCRAP_THUMBNAIL_SERVER,
				YouTubeConstants.SCRAP_THUMBNAIL_URL);
	}

	public GetScrapThumbnailApi(String url) {
		super();
		addParam(ApiJsonKeys.REQUEST_TYPE, ApiJsonKeys.REQUEST_TYPE_THUMBNAIL);
		addParam(ApiJsonKeys.URL, url);
		this.requireSession = false;
	}
}
