/*
 * Shows the story notices page in a WebView with JavaScript turned on, and marks the notices as
 * read. The latest notice id becomes the read id, the new-notice count drops to 0, and
 * NOTIFICATION_TAB_BADGE is broadcast; SettingListActivity registers for that action.
 */
package com.kakao.story.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseWebViewActivity;
import com.kakao.story.network.UrlBuilder;
import com.kakao.story.preferences.AccountSession;

/**
 * 스토리 공지를 보여주는 액티비티.
 *
 *
 */
public class NoticeActivity extends BaseWebViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_for_settings_notice);
		WebSettings ws = this.webView.getSettings();
		ws.setJavaScriptEnabled(true);
		WebView webView = this.webView;
		StringBuilder buf = new StringBuilder(UrlBuilder.buildUrl("notices"))
			.append("?").append(getCommonParams().build().toQueryString());
		Logger.info("++ notice url : " + buf.toString());
		webView.loadUrl(buf.toString());

		// This runs in onCreate, right after loadUrl is called, without waiting for the page. The
		// zero count is what SettingListActivity checks before putting the "N" badge on its notice
		// item.
		AccountSession.getInstance().setReadNoticeId(AccountSession.getInstance().getLatestNoticeId());
		AccountSession.getInstance().setNewNoticeCount(0);
		localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
	}
}
