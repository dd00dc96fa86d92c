/*
 * Handles the reply to an app-scheme request. A returned scheme that matches a story pattern opens
 * the in-app redirect page. Any other non-null scheme is opened with a VIEW intent. A failed reply
 * opens the stored uri in a browser.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.api2.ApiCallback;
import com.kakao.story.data.response.AppSchemeResponse;
import com.kakao.story.ui.log.LogCodeResolver;

public final class AppSchemeCallback extends ApiCallback {

	public final Context context;
	public final String source;
	public final String tag;
	public final LogCodeResolver.ActionCode logger;
	public final String uri;

	public AppSchemeCallback(Context context, LogCodeResolver.ActionCode logger, String source, String tag, String uri) {
		this.context = context;
		this.source = source;
		this.tag = tag;
		this.logger = logger;
		this.uri = uri;
	}

	@Override
	public final void onApiSuccess(Object object) {
		AppSchemeResponse response = (AppSchemeResponse) object;
		// Both patterns use find, so a match anywhere in the scheme counts; an empty or null
		// scheme is checked against neither.
		String scheme = response.getResponse().getScheme();

		boolean MATCHER;
		if (StringUtils.isEmpty(scheme)) {
			MATCHER = false;
		} else {
			MATCHER = UrlUtils.STORY_PATTERN.matcher(scheme).find();
		}

		if (MATCHER || (!StringUtils.isEmpty(scheme) && UrlUtils.STORY_PATTERN_ALT.matcher(scheme).find())) {
			UrlUtils.openRedirectPage(context, logger, scheme,
				source, tag);
			return;
		}
		// Only null stops here; an empty scheme goes on and becomes an intent with an empty Uri.
		if (scheme == null) {
			return;
		}
		Intent saveIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
		saveIntent.putExtra("from", "story");

		// When IntentUtils.canResolve reports false, the reply is dropped with nothing shown.
		if (IntentUtils.canResolve(context, saveIntent)) {
			context.startActivity(saveIntent);
		}
	}

	@Override
	public final void onApiNotSuccess(int code, Object object) {
		// The code and body are ignored; the uri given at construction is opened instead.
		UrlUtils.startBrowser(context, Uri.parse(uri), tag, logger);
	}
}
