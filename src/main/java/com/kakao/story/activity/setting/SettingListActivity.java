/*
 * Builds the top-level settings list. populateSettings assembles parallel lists of section titles
 * and their items, then gives both to SettingListLayout along with SettingChildClickListener. One
 * SettingChangeReceiver is registered for four local broadcast actions, including those sent by
 * the font size, notice and notification screens, and is removed in onDestroy. Item values reflect
 * AccountSession, ScaleManager and the app version as they were when populateSettings last ran.
 */
package com.kakao.story.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.config.ConfigConstants;
import com.kakao.story.constants.SettingItemType;
import com.kakao.story.data.SettingItem;
import com.kakao.story.layout.setting.SettingListLayout;
import com.kakao.story.preferences.AccountSession;
import com.kakao.story.preferences.ScaleManager;
import com.kakao.story.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 최상위 설정 화면
 */
public class SettingListActivity extends BaseActivity {

	private BroadcastReceiver settingChangeReceiver = new SettingChangeReceiver(this);

	private ExpandableListView.OnChildClickListener childClickListener = new SettingChildClickListener(this);
	SettingListLayout settingListLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingListLayout = new SettingListLayout(this);
		setContentView(settingListLayout.getView());
		
		// The same receiver is registered once per action. The single unregisterReceiver call in
		// onDestroy removes all four registrations.
		localBroadcastManager.registerReceiver(settingChangeReceiver, new IntentFilter("NOTIFICATION_FONT_SIZE_CHANGED"));
		localBroadcastManager.registerReceiver(settingChangeReceiver, new IntentFilter("NOTIFICATION_TAB_BADGE"));
		localBroadcastManager.registerReceiver(settingChangeReceiver, new IntentFilter("NOTIFICATION_VERSION_BADGE"));
		localBroadcastManager.registerReceiver(settingChangeReceiver, new IntentFilter("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
		
		populateSettings();
	}

	@Override
	protected void onDestroy() {
		localBroadcastManager.unregisterReceiver(settingChangeReceiver);
		super.onDestroy();
	}

	/**
	 * 설정 메뉴를 구성해서 보여주는 메소드.
	 */
	final void populateSettings() {
		/*최대 2단까지만 지원함*/
		List<String> labels1st = new ArrayList<String>();
		// labels2nd[i] holds the items shown under the heading labels1st[i], so each section adds
		// its title and its item list together to keep the indexes aligned.
		List<List<SettingItem>> labels2nd = new ArrayList<List<SettingItem>>();
		ScaleManager scale = null;

		labels1st.clear();
		labels2nd.clear();
		/*=====================4개의 섹션이 존재=========================*/
		labels1st.add(this.getString(R.string.title_for_setting_activity_section1));
		List<SettingItem> itemList = new ArrayList<SettingItem>();
		SettingItem item = new SettingItem();
		// Item ids run from 0 to 6 in display order, and the debug entry gets 7.
		item.setId(0);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.title_for_settings_notice));

		// The notice item gets the "N" badge only while the new-notice count is above 0;
		// NoticeActivity resets the count to 0.
		if(AccountSession.getInstance().getNewNoticeCount() > 0){
			item.setBadge("N");
		}

		itemList.add(item);

		item = new SettingItem();
		item.setId(1);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.title_for_settings_help));
		itemList.add(item);
		
		item = new SettingItem();
		item.setId(2);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.title_for_settings_version));
		
		// The installed and latest version codes are turned into Strings so they can be compared.
		boolean isNew = VersionUtils.isUpdateAvailable(String.valueOf(GlobalApplication.getInstance().getVersionCode()), String.valueOf(AccountSession.getInstance().getLatestVersionCode()));
		if(isNew) {item.setBadge("N");}
		
		
		// The version item shows the installed version name as its value, whether or not the badge
		// was set.
		item.setValue(GlobalApplication.getInstance().getVersionName());
		
		itemList.add(item);

		labels2nd.add(itemList);


		labels1st.add(this.getString(R.string.title_for_setting_activity_section2));
		itemList = new ArrayList<SettingItem>();
		scale = ScaleManager.getInstance();

		item = new SettingItem();
		item.setId( 3);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.title_for_settings_font_size));
		// LARGE and HUGE get their own labels. Every other size shows font_size_default.
		switch (scale.getFontSize()) {

			case LARGE :
				item.setValue(context.getString(R.string.font_size_large));
				break;
			case HUGE :
				item.setValue(context.getString(R.string.font_size_very_large));
				break;
			default:
				item.setValue(context.getString(R.string.font_size_default));
				break;
		}
		itemList.add(item);

		item = new SettingItem();
		item.setId(4);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.title_for_quick_alert_settings));
		// When notifications are off, no value is set on this item. When they are on, the value is
		// the current mode's title.
		if (scale.isNotificationEnabled()) {
			item.setValue(getString(scale.getNotificationMode().getTitleResId()));
		}
		itemList.add(item);


		item = new SettingItem();
		item.setId(5);
		item.setType( SettingItemType.CheckBox);
		item.setTitle(context.getString(R.string.title_for_config_save_picture));
		// The only checkbox item. Its checked state comes from isSavePictureEnabled, and a
		// subtitle explains the option.
		item.setChecked(scale.isSavePictureEnabled());
		item.setSubtitle(context.getString(R.string.sub_title_for_config_save_picture));
		itemList.add(item);

		labels2nd.add(itemList);


		labels1st.add(this.getString(R.string.title_for_setting_activity_section3));
		itemList = new ArrayList<SettingItem>();
		item = new SettingItem();
		item.setId( 6);
		item.setType( SettingItemType.Text);
		item.setTitle(context.getString(R.string.story_account));
		itemList.add(item);

		labels2nd.add(itemList);


		// A fourth "Debug" section is added only when IS_CBT_BUILD is true; otherwise the list has
		// three sections.
		if (ConfigConstants.IS_CBT_BUILD) {
			labels1st.add("Debug");
			itemList = new ArrayList<SettingItem>();
			item = new SettingItem();
			item.setId(7);
			item.setType( SettingItemType.Text);
			item.setTitle("CBT BUILD");
			item.setValue(String.valueOf(140007) + "_" + ConfigConstants.BUILD_LABEL);
			itemList.add(item);
		
			labels2nd.add(itemList);
		}


		// The lists are handed over first and the click listener is attached after them.
		settingListLayout.setItems(labels1st, labels2nd);
		settingListLayout.setOnChildClickListener(childClickListener);
	}
}
