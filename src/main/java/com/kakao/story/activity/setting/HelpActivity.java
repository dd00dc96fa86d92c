/*
 * Loads the help page into the base class's WebView. The URL is built from the helps path with
 * fixed os and lang query values, followed by the shared common parameters.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseWebViewActivity;
import com.kakao.story.data.ApiRequestHelper;
import com.kakao.story.network.UrlBuilder;

/**
 * 도움말 화면을 보여주는 액티비티
 *
 */
public class HelpActivity extends BaseWebViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_for_settings_help);
		WebView webView = this.webView;
		// The path given to buildUrl already ends in "?os=android&", so lang is appended with no
		// separator. The result has the form .../helps?os=android&lang=<language>.
		StringBuilder buf = new StringBuilder(UrlBuilder.buildUrl("helps?os=android&"));
		buf.append("lang=").append(ApiRequestHelper.getInstance().getLanguage());
		Logger.info("++ Help url : " + buf.toString());
		// URL에 이미 쿼리가 있으므로 공통 파라미터는 &로 잇는다.
		webView.loadUrl(buf.toString() +"&"+ getCommonParams().build().toQueryString());
	}
}
