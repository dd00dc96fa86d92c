/*
 * A GET request that asks the scraper host about a URL and parses the JSON object reply into a
 * ScrapModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.config.YouTubeConstants;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScrapApi extends GetApi {
	@Override
	public final Object parseResponse(String body) throws JSONException {
		return ScrapModel.create(new JSONObject(body));
	}

	@Override
	protected final String getPath() {
		return "scraper";
	}

	@Override
	protected final String getUrl() {
		// Builds the full address on the scraper host rather than taking getPath alone, with false
		// as the last argument.
		return UrlUtil.buildUrl(YouTubeConstants.SCRAPER_HOST, getPath(), false);
	}

	public GetScrapApi(String url) {
		super();
		// The URL is trimmed before it is added as a parameter, and requireSession is set to false
		// for this request.
		this.addParam(ApiJsonKeys.URL, url.trim());
		this.requireSession = false;
	}
}
