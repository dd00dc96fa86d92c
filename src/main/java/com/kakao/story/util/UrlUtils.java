/*
 * Recognizes and opens URLs found in app content. handleUrl is the entry point: it rejects
 * anything not http or https and sends the redirect feed host straight to the in-app browser. It
 * then strips invisible characters and tries YouTube, the feed host (resolved later through the
 * app-scheme API), configured external redirect patterns (wrapped in a token login page), and
 * finally any other site. startBrowser and startBrowserWithToken share the same click logging
 * before launching StoryBrowserActivity. The extract methods pull identifiers out by regex groups,
 * and the scheme helpers route in-app scheme URLs through a NAVIGATE intent.
 */
package com.kakao.story.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

import auth.config.AccountUrls;
import app.api2.StoryApi;
import app.logging.AppLog;
import app.ui.navigation.Navigator;
import app.util2.DiagnosticsReporter;
import app.api3.AppService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtils {

	/**
	 * Groups: 1 scheme, 2 host, 3 port, 4 directory part ending in a slash, 5 last segment, 6
	 * query, 7 fragment; anchored at both ends, so the whole input must be one URL.
	 */
	public static final Pattern URL_PATTERN = Pattern.compile("^(?:(http[s]?|ftp[s]):\\/\\/)?([^:\\/\\s]+)(:[0-9]+)?((?:\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)([^#\\s]*)?(#[\\w\\-]+)?$");
	/**
	 * Dots become [.] so they match only literal dots; there is no end anchor, so find() accepts
	 * any text that continues past the host.
	 */
	public static final Pattern REDIRECT_STORY_PATTERN = Pattern.compile(
			"\\b(http|https):\\/\\/" +
					"redirect-feed.corp.example".replace(".", "[.]") );

	public static final Pattern STORY_PATTERN = Pattern.compile(
			"\\b(http|https):\\/\\/" +
					"feed.corp.example".replace(".", "[.]") );

	public static final Pattern STORY_PATTERN_ALT = Pattern.compile(
			"\\b(http|https):\\/\\/" +
					"feed.corp.example".replace(".", "[.]") );

	/**
	 * Dots in the host alternatives are unescaped and match any character; find() can hit a link
	 * anywhere inside longer text.
	 */
	public static final Pattern YOUTUBE_PATTERN = Pattern.compile(
			"\\b(http|https):\\/\\/(www.youtube.com|youtu.be)[\\S]*\\b",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	public static final Pattern TV_VIDEO_PATTERN = Pattern.compile(
			"\\b(http|https):\\/\\/(play-tv|dev[.]tv|tv)[.]corp[.]example/v/([\\S]*)$",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	public static final Pattern TV_CHANNEL_CLIP_PATTERN = Pattern.compile(
			"\\b(http|https):\\/\\/(play-tv|dev[.]tv|tv)[.]corp[.]example/channel/(\\S*)/(cliplink|livelink)/([\\S]*)$",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	static {
		Pattern.compile(
				"\\b(http|https):\\/\\/(play-tv|dev[.]tv|tv)[.]corp[.]example/channel/(\\S*)/livelink/([\\S]*)$",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
	}

	public static String extractActivityShortId(String content) {
		if (StringUtils.isEmpty(content)) return null;
		Matcher matcher = URL_PATTERN.matcher(content);
		String activityId = null;
		if (matcher.find()) {
			String[] path = matcher.group(4).split("/");
			if (path.length > 3) activityId = path[3];
		}
		return activityId;
	}

	/**
	 * The channel pattern is tried only when the video pattern finds nothing; a video match with
	 * an empty id returns null without falling back. Null content returns null.
	 */
	public static String extractTvId(String content) {
		if (content == null) return null;
		String videoInfo = null;

		Matcher matcher = TV_VIDEO_PATTERN.matcher(content);
		if (matcher.find()) {
			try {
				videoInfo = matcher.group(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(videoInfo)) return videoInfo;
		} else {
			Matcher channelMatcher = TV_CHANNEL_CLIP_PATTERN.matcher(content);
			if (channelMatcher.find()) {
				try {
					videoInfo = channelMatcher.group(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(videoInfo)) return videoInfo;
			}
		}
		return null;
	}

	public static boolean isWebUrl(String url) {
		return !StringUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
	}

	public static boolean isYoutubeVideoUrl(String url) {
		if (!StringUtils.isEmpty(url) && YOUTUBE_PATTERN.matcher(url).find()) {
			Uri uri = Uri.parse(url);
			String value = uri.getQueryParameter("v");
			if (value == null) {
				value = uri.getLastPathSegment();
			}
			return value != null;
		} else {
			return false;
		}
	}

	public static void openUrl(Context context, String url) {
		openUrlWithLog(context, url, null, 0, null);
	}

	/**
	 * Always passes youthSafe false, so unmatched sites open in the in-app browser.
	 */
	public static boolean openUrlWithLog(Context context, String url, String sai, int logIndex, LogCodeResolver.ActionCode actionCode) {
		return handleUrl(context, url, sai, null, actionCode, false/* youthSafe */);
	}

	/**
	 * Returns false only when the URL is not http or https; every routed case returns true,
	 * including the feed case whose navigation happens later. Checks run in a fixed order and the
	 * first hit wins.
	 */
	public static boolean handleUrl(final Context context, String url, final String sai, final String actionBarTitle, final LogCodeResolver.ActionCode actionCode, boolean youthSafe) {
		if (!isWebUrl(url)) {
			return false;
		}
		if (!StringUtils.isEmpty(url) && REDIRECT_STORY_PATTERN.matcher(url).find()) {
			startBrowser(context, Uri.parse(url), actionBarTitle, actionCode);
			return true;
		}

		// Removes zero-width spaces and no-break spaces, which can come along with copied text, so
		// the patterns and Uri.parse see the bare URL.
		final String filteredUrl = url.trim().replaceAll("\u200B", "").replaceAll("\\xA0", "");

		// YOUTUBE
		if (isYoutubeVideoUrl(filteredUrl)) {
			startBrowser(context, Uri.parse(filteredUrl), actionBarTitle, actionCode);
			return true;
		}
		// STORY
		if ((!StringUtils.isEmpty(filteredUrl) && STORY_PATTERN.matcher(filteredUrl).find()) ||
				(!StringUtils.isEmpty(filteredUrl) && STORY_PATTERN_ALT.matcher(filteredUrl).find())) {
			StoryApi.apiRetrofit
					.create(AppService.class)
					.getAppScheme(filteredUrl)
					.enqueue(new AppSchemeCallback(
							context,
							actionCode,
							sai,
							actionBarTitle,
							filteredUrl)
					);
			return true;
		}
		//EXTERNAL_REDIRECT
		final List<String> externalRedirectUrls = AppConfigPreference.obtain().getExternalRedirectUrls();
		if (externalRedirectUrls != null) {
			for (final String host : externalRedirectUrls) {
				final Pattern pattern = Pattern.compile(host);
				if (pattern.matcher(filteredUrl).find()) {
					openRedirectPage(context, actionCode, filteredUrl, sai, actionBarTitle);
					return true;
				}
			}
		}
		//OTHER SITE
		if (youthSafe) {
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(filteredUrl));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.logThrowable(e);
				DiagnosticsReporter.logException(new Throwable("no target:[" + filteredUrl + "] " + e));
			}
		} else {
			startBrowser(context, Uri.parse(filteredUrl), actionBarTitle, actionCode);
		}
		return true;
	}

	/**
	 * Builds the query sai plus url, where url is the UTF-8 bytes in URL-safe Base64 without
	 * padding or wrapping (ab becomes YWI), formats it into REDIRECT_URL, then URL-encodes that
	 * whole return URL into TOKEN_LOGIN_URL.
	 */
	public static void openRedirectPage(Context context, LogCodeResolver.ActionCode actionCode, String url, String sai, String actionBarTitle) {
		final QueryParams params = new QueryParams();
		try {
			params.addParam("sai", sai);
			final String urlParam = Base64.encodeToString(url.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
			params.addParam("url", urlParam);
			final String returnUrl = String.format(AccountUrls.REDIRECT_URL, params.toQueryString());
			String partnerUrl = String.format(AccountUrls.TOKEN_LOGIN_URL, URLEncoder.encode(returnUrl, "UTF-8"));
			startBrowserWithToken(context, actionCode, partnerUrl, url, actionBarTitle);
		} catch (UnsupportedEncodingException e) {
			AppLog.logThrowable(e);
		}
	}

	/**
	 * For a LoggablePage context a click is logged with the URL as meta; a null or UNKNOWN page
	 * code falls back to the main tab's current story page code. Launch errors are reported and
	 * logged, never thrown.
	 */
	public static void startBrowser(Context context, Uri uri, String actionBarTitle, LogCodeResolver.ActionCode actionCode) {
		Intent intent = new Intent(context, StoryBrowserActivity.class);
		intent.setData(uri);
		intent.putExtra("action", actionBarTitle);
		if (context instanceof LoggablePage) {
			LoggablePage loggablePage = (LoggablePage) context;
			LogCodeResolver.PageCode pageCode = loggablePage.getPageCode();
			if (loggablePage.getPageCode() == null || loggablePage.getPageCode().getCodeValue() == LogPageType.UNKNOWN) {
				if (loggablePage instanceof MainTabFragmentActivity) {
					MainTabFragmentActivity activity = (MainTabFragmentActivity) loggablePage;
					if (activity.getStoryPage() != null) pageCode = activity.getStoryPage().getPageCode();
				}
			}
			PageMeta pageMeta = PageMeta.create();
			pageMeta.put("url", uri != null ? uri.toString() : null);
			PageLogger.logClickWithMeta(pageCode, actionCode, pageMeta);
		}
		try {
			// Loggable pages start through Navigator; any other context uses a plain
			// startActivity.
			if (context instanceof LoggablePage) {
				LoggablePage loggablePage = (LoggablePage) context;
				new Navigator(loggablePage).startIntent(intent, true);
			} else {
				context.startActivity(intent);
			}
		} catch (Exception e) {
			DiagnosticsReporter.logException(e);
			AppLog.logThrowable(e);
		}
	}

	/**
	 * Opens the partner page in the browser with the account access token attached.
	 */
	public static void startBrowserWithToken(Context context, LogCodeResolver.ActionCode actionCode, String partnerUrl, String url, String actionBarTitle) {
		String accessToken = GlobalApplication.Companion.getInstance().getAccountManager().getAccount().getAccessToken();
		final QueryParams queryParams = new QueryParams();
		queryParams.addParam("token_type", "partner");
		queryParams.addParam("token", accessToken);

		final Uri uri = Uri.parse(partnerUrl);
		// The token travels in a separate extra as token_type=partner&token=..., not inside the
		// opened URI.
		final String kakaoAccountAccessToken = queryParams.toQueryString();
		Intent intent = new Intent(context, StoryBrowserActivity.class);
		intent.setData(uri);
		intent.putExtra("action", actionBarTitle);
		intent.putExtra("PARAM_KAKAO_ACCOUNT_ACCESSTOKEN", kakaoAccountAccessToken);
		if (context instanceof LoggablePage) {
			LoggablePage loggablePage = (LoggablePage) context;
			LogCodeResolver.PageCode pageCode = loggablePage.getPageCode();
			if (loggablePage.getPageCode() == null || loggablePage.getPageCode().getCodeValue() == LogPageType.UNKNOWN) {
				if (loggablePage instanceof MainTabFragmentActivity) {
					MainTabFragmentActivity activity = (MainTabFragmentActivity) loggablePage;
					if (activity.getStoryPage() != null) pageCode = activity.getStoryPage().getPageCode();
				}
			}
			PageMeta pageMeta = PageMeta.create();
			pageMeta.put("url", url);
			PageLogger.logClickWithMeta(pageCode, actionCode, pageMeta);
		}
		try {
			LoggablePage loggablePage = (LoggablePage) context;
			new Navigator(loggablePage).startIntent(intent, true);
		} catch (Exception e) {
			DiagnosticsReporter.logException(e);
			AppLog.logThrowable(e);
		}
	}

	public interface ActivityInfo2 {
		int getChannelId();

		String getActivityShortId();
	}

	/**
	 * True for urls in the app's own "kakaostory" scheme, which are opened in the app.
	 */
	public static boolean isStorySchemeUrl(String url) {
		return url != null && "kakaostory".equals(Uri.parse(url).getScheme());
	}

	/**
	 * Opens a "kakaostory" url through the redirect mapping of the NAVIGATE intent, or through
	 * the intent itself when no mapping takes it.
	 */
	public static void openStoryScheme(Context context, String url) {
		Intent intent = new Intent("com.kakao.story.action.NAVIGATE", Uri.parse(url));
		Intent redirectIntent = app.redirect.RedirectType.findIntent(context, intent, false);
		try {
			// Only ActivityNotFoundException is caught and logged; other launch failures propagate
			// to the caller.
			context.startActivity(redirectIntent != null ? redirectIntent : intent);
		} catch (ActivityNotFoundException e) {
			AppLog.logThrowable(e);
		}
	}
}
