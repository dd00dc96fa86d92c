/*
 * Web screen that shows the music guide page. Links with the market scheme are turned into an
 * ACTION_VIEW intent for the URL given in their url query parameter, and each launch is logged
 * with the log tag and action URL from the intent extras. If no app can handle that intent, or the
 * link has another scheme, the decision passes to the base class's shouldOverrideUrlLoading.
 */
package com.kakao.story.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.base.log.ErrorLogger;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.external.launcher.Launcher;
import com.kakao.story.tracking.ActionLogger;
import com.kakao.story.tracking.LogEventBuilder;
import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.EnumUtil;
import com.kakao.story.util.UrlUtil;

@PageCodeTag(LogPageType.GuideUseMusic)
public class KakaoMusicGuidedWebViewActivity extends BaseWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The log tag travels as a string extra and is turned back into its enum by name. Both
        // values are final so the WebViewClient can use them later.
        final Enum logTag = (Enum) EnumUtil.fromName(getIntent().getStringExtra(ApiJsonKeys.KEY_LOG_TAG));
        final String actionUrl = getIntent().getStringExtra(ApiJsonKeys.KEY_ACTION_URL);
		// The client is installed before loadUrl, so links on the first page already go through
		// this check.
		wvWeb.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				(new Object[1])[0] = url;
				boolean result = false;

				Uri uri = Uri.parse(url);
				if (uri.getScheme().contentEquals(ApiJsonKeys.SCHEME_MARKET_LINK)) {
					// For a market link, the real store address is carried in the url query
					// parameter.
					String appStoreUrl = uri.getQueryParameter(ApiJsonKeys.KEY_URL);
					// FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl))
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(i);
                        ActionLogger.send(
                                LogEventBuilder.create(logTag)
                                        .setTarget(Launcher.LaunchTarget.MARKET)
                                        .setUrl(actionUrl));
						// Returning true stops the WebView from trying to load the market link
						// itself.
						return true;
					} catch (ActivityNotFoundException e) {
						// With no app to handle the intent, nothing is logged to ActionLogger, and
						// control falls through to the default handling below.
						ErrorLogger.log(e);
					}
				}

				result = super.shouldOverrideUrlLoading(view, url);
				return result;
			}
		});
		loadUrl();
	}

	@Override
	public void loadUrl() {
		// Builds the page address from the guide host and path, then appends "?" and the base
		// query string from makeBaseQueryStringBuilder.
		wvWeb.loadUrl(UrlUtil.toFullUrl(UrlUtil.buildUrl(ApiJsonKeys.MUSIC_GUIDE_HOST, ApiJsonKeys.MUSIC_GUIDE_PATH))
				+ "?" + makeBaseQueryStringBuilder().params.toQueryString());

	}
}
