/*
 * Shows the font size screen. FontSizeSettingLayout does the choosing, and each change it reports
 * is sent as a local NOTIFICATION_FONT_SIZE_CHANGED broadcast. SettingListActivity registers for
 * that action.
 */
package com.kakao.story.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.layout.setting.FontSizeSettingLayout;
import com.kakao.story.layout.setting.FontSizeSettingLayoutListener;

/**
 * 글자 크기를 설정하는 액티비티.
 *
 */
public class FontSizeSettingActivity extends BaseActivity implements FontSizeSettingLayoutListener {
	private FontSizeSettingLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//글씨 크기만 있으므로 하위 메뉴는 없다.

		layout = new FontSizeSettingLayout(this);
		layout.setListener(this);
		setContentView(layout.getView());
	}

	@Override
	public final void onFontSizeChanged() {
		localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_FONT_SIZE_CHANGED"));
	}
}
