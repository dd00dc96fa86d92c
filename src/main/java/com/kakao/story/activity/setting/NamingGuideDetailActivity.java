/*
 * Shows the naming guide page in the WebView. It loads the URL built from NAMING_GUIDE_PATH with
 * the common parameters as its query string.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.activity.BaseWebViewActivity;
import com.kakao.story.config.AnalyticsKeys;
import com.kakao.story.network.UrlBuilder;

public class NamingGuideDetailActivity extends BaseWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.name_guide_detail_title);
		// countryId starts as null, so the first branch runs and path stays equal to
		// NAMING_GUIDE_PATH. The else branch would prefix it, giving "<country>/<path>".
		String countryId = null;
		String path = AnalyticsKeys.NAMING_GUIDE_PATH;
		if (TextUtils.isEmpty(countryId)) {
			path = String.format("%s", path);
		} else {
			path = String.format("%s/%s", countryId, path);
		}
		this.webView.loadUrl(UrlBuilder.buildUrl(path) + "?" + getCommonParams().build().toQueryString());
	}

}
