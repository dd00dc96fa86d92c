/*
 * Shows the style web site in a WebView and lets the pages control the toolbar buttons. Before
 * loading, onCreate stores two cookies for the site and chooses the start address: the base
 * address, or the launching intent's data when it resolves to the style host. updateButtons reads
 * a button command URI and sets the left and right buttons' visibility, label and tag. onClick
 * later reads that tag to go home, go back or close. The back key moves through WebView history
 * and only leaves the activity when there is no page to go back to.
 */
package com.kakao.story.activity.kakaostyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.util.AppUtils;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class KakaoStyleActivity extends BaseActivity implements View.OnClickListener {

	public static final String BASE_URL = "https://" + ConfigConstants.STYLE_HOST;

	/**
	 * The pattern only checks that the text begins with the scheme and host, so a longer host that
	 * starts with the same text also matches; isStyleUrl then compares the whole authority.
	 */
	private static final Pattern URL_PATTERN = Pattern.compile("^https?://" + ConfigConstants.STYLE_HOST);

	WebView webView;
	Button leftButton;
	Button rightButton;
	private View homeButton;
	AlertDialogHelper layoutHelper;

	/**
	 * Accepts only http or https whose raw authority equals the style host, ignoring case. An
	 * authority with a port or user info therefore returns false, and so does text that cannot be
	 * parsed as a URI.
	 */
	private static boolean isStyleUrl(String url) {
		try {
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& ConfigConstants.STYLE_HOST.equalsIgnoreCase(uri.getRawAuthority());
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Shows or hides the left and right buttons as requested by a button command URI.
	 */
	void updateButtons(URI uri) {
		Logger.info(uri.toString());
		String host = uri.getHost();
		// When a name appears more than once in the query, the map keeps the last value.
		List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
		Map<String, String> paramMap = new HashMap<String, String>();
		for (NameValuePair pair : params) {
			paramMap.put(pair.getName(), pair.getValue());
		}
		// Command URIs with any other host are only logged and change nothing.
		if (AnalyticsKeys.STYLE_BUTTON_HOST.equals(host)) {
			ButtonAction leftAction = ButtonAction.fromValue(paramMap.get(AnalyticsKeys.KEY_LEFT_BUTTON));
			ButtonAction rightAction = ButtonAction.fromValue(paramMap.get(AnalyticsKeys.KEY_RIGHT_BUTTON));
			// History is cleared unless the left button is BACK, so the back key then leaves the
			// activity instead of returning to earlier pages.
			if (leftAction != ButtonAction.BACK) {
				webView.clearHistory();
			}
			// A null action hides its button and keeps the old label.
			leftButton.setVisibility(leftAction == null ? View.GONE : View.VISIBLE);
			rightButton.setVisibility(rightAction != null ? View.VISIBLE : View.GONE);
			if (leftAction != null) {
				leftButton.setText(leftAction.label);
			}
			if (rightAction != null) {
				rightButton.setText(rightAction.label);
			}
			// The tag is what onClick acts on, and a null tag makes a click do nothing.
			leftButton.setTag(leftAction);
			rightButton.setTag(rightAction);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		disableHandler();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kakao_style);

		layoutHelper = new AlertDialogHelper(this);
		homeButton = findViewById(R.id.btn_home);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		homeButton.setTag(ButtonAction.HOME);
		homeButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		//set cookies.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// kstyleid is the package name and version code joined by an underscore, and kstyleApp is
		// T or F depending on whether the style app is installed.
		cookieManager.setCookie(BASE_URL, String.format("kstyleid=%s_%s; Domain=.kakao.com; Path=/", GlobalApplication.getInstance().getPackageName(), GlobalApplication.getInstance().getVersionCode()));
		cookieManager.setCookie(BASE_URL, String.format("kstyleApp=%s; Domain=.kakao.com; Path=/", (AppUtils.isInstalled("com.kakao.style") ? "T" : "F")));
		// The sync runs before loadUrl, so the first page request can send both cookies.
		CookieSyncManager.getInstance().sync();

		String url = BASE_URL;

		Intent intent = getIntent();
		String dataString = intent.getDataString();
		if (dataString != null) {
			if (URL_PATTERN.matcher(dataString).find()) {
				if (isStyleUrl(dataString)) {
					url = dataString;
				}
			} else if (dataString.startsWith("kakaostory://style")) {
				String styleUrl = dataString.replace("kakaostory://style", BASE_URL);
				if (isStyleUrl(styleUrl)) {
					url = styleUrl;
				}
			}
		}

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		//DOM Storage 사용
		try { //리플렉션으로 처리
			// The setter is looked up by reflection. If it cannot be found or called, the error is
			// logged and the page loads without DOM storage.
			Method m = settings.getClass().getMethod("setDomStorageEnabled", boolean.class);
			m.invoke(settings, true);
		} catch (Exception e) {
			Logger.info(e);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new StyleWebViewClient(this));
		webView.setWebChromeClient(new StyleWebChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	public final void onBackKeyPressed(KeyEvent event) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackKeyPressed(event);
		}
	}

	@Override
	public void onClick(View v) {
		// instanceof is false for null too, so any tag that is not a ButtonAction is ignored.
		if (v.getTag() == null || !(v.getTag() instanceof ButtonAction)) {
			return;
		}

		ButtonAction action = (ButtonAction) v.getTag();
		// Actions without a case here do nothing.
		switch (action) {
			case HOME:
				webView.loadUrl(BASE_URL);
				break;

			case BACK:
				webView.goBack();
				break;

			case CANCEL:
				finish();
				break;
		} //switch

	} //onClick
} //class
