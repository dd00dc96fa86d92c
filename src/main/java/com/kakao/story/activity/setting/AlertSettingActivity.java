/*
 * Lets the user turn push notifications on or off and pick a notification mode, saving both in the
 * ScaleManager singleton. Each change is saved, sent as a local
 * NOTIFICATION_NOTIFICATION_SETTING_CHANGED broadcast (SettingListActivity registers for that
 * action), and then redrawn by refreshViews. The mode row responds only while the global checkbox
 * is checked; otherwise refreshViews greys it out and removes its click listener. The mode is
 * chosen in a dialog built from NotificationModeAdapter and NotificationModeClickListener, and
 * that listener is given this activity.
 */
package com.kakao.story.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.TapEvent;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.preferences.NotificationMode;
import com.kakao.story.preferences.ScaleManager;

/**
 * 알림 종합 설정을 하는 액티비티.
 *
 * 알림음, 진동 설정과 활성화등 여부를 설정한다.
 */
public class AlertSettingActivity extends BaseActivity implements View.OnClickListener {

	private ScaleManager settings;

	private CheckBox globalNotifyCheckBox = null;
	private RelativeLayout notificationModeLayout = null;
	private TextView notificationModeTitle = null;
	private TextView notificationModeValue = null;
	/**
	 * Holds the ordinal of the mode last shown by refreshViews. It is package-visible and updated
	 * on every redraw.
	 */
	int notificationModeOrdinal = 0;
	private View settingsListItem;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = ScaleManager.getInstance();

		setContentView(R.layout.alert_setting_activity);

		((TextView)findViewById(R.id.tv_title)).setText(R.string.title_for_quick_alert_settings);

		//==============뷰 가잘 줘오기 ========================================
		globalNotifyCheckBox = (CheckBox) findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY);
		notificationModeLayout = (RelativeLayout) findViewById(R.id.ID_RL_NOTIFICATION_MODE);
		notificationModeTitle = (TextView) findViewById(R.id.ID_TV_NOTIFICATION_MODE_TITLE);
		notificationModeValue = (TextView) findViewById(R.id.ID_TV_NOTIFICATION_MODE);

		settingsListItem = findViewById(R.id.ID_RL_VIEW_SETTINGS_LIST_ITEM);
		// The whole row takes the click, so a tap anywhere on it goes through onClick and toggles
		// the checkbox.
		settingsListItem.setOnClickListener(this);

		//이벤트 핸들러 할당.
		globalNotifyCheckBox.setClickable(false);
		// The checkbox was made unclickable just above, so it can only change through the row.
		// refreshViews may remove this listener again right away if notifications are off.
		notificationModeLayout.setOnClickListener(this);

		boolean isNotifyEnable = settings.isNotificationEnabled();
		// refreshViews reads the checkbox state to decide whether the mode row is enabled, so the
		// state must be set before the call below.
		globalNotifyCheckBox.setChecked(isNotifyEnable);

		refreshViews();
	}


	/**
	 * 알림 모드를 바꿔줌.
	 *
	 * @param mode
	 */
	public final void setNotificationMode(NotificationMode mode) {
		settings.setNotificationMode(mode);
		localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
		refreshViews();
	}

	/**
	 * 설정을 바꿔줌.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ID_RL_VIEW_SETTINGS_LIST_ITEM:
				// The new state is read back after the toggle. Example: checked true, toggle gives
				// false, so setNotificationEnabled(false) is saved and UNCHECK_PUSH_NOTIFICATION
				// is tracked.
				globalNotifyCheckBox.toggle();
				boolean enable = globalNotifyCheckBox.isChecked();
				settings.setNotificationEnabled(enable);

				if (enable) AnalyticsTracker.getInstance().track(TapEvent.CHECK_PUSH_NOTIFICATION);
				else AnalyticsTracker.getInstance().track(TapEvent.UNCHECK_PUSH_NOTIFICATION);

				localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
				refreshViews();
				break;

			case R.id.ID_RL_NOTIFICATION_MODE:
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder builder = new AlertDialog.Builder(AlertSettingActivity.this);
				// The four mode titles reach the adapter in this order. The choice made in the
				// dialog is handled by NotificationModeClickListener, not here.
				final int[] ids = new int[] {
																	 R.string.title_for_notification_mode_ring_vibrate,
																	 R.string.title_for_notification_mode_ring,
																	 R.string.title_for_notification_mode_vibrate,
																	 R.string.title_for_notification_mode_slient };
				NotificationModeAdapter adpater = new NotificationModeAdapter(this, inflater, ids);
				builder
					.setTitle(R.string.title_for_notification_mode_setting_title)
					.setAdapter(adpater, new NotificationModeClickListener(this))
					.show();

				break;

			default:
				break;
		}
	}

	/**
	 * 선택된 설정을 반영하기 위해 UI refresh.
	 */
	private void refreshViews() {
		NotificationMode notificationMode = settings.getNotificationMode();

		notificationModeValue.setText(notificationMode.getTitleResId());
		// Stored on every redraw, so it always follows the mode in ScaleManager after a change.
		notificationModeOrdinal = notificationMode.ordinal();

		if (globalNotifyCheckBox.isChecked()) {
			this.notificationModeTitle.setTextColor(GlobalApplication.getInstance().getResources()
				.getColor(android.R.color.black));
			this.notificationModeValue.setTextColor(GlobalApplication.getInstance().getResources()
				.getColor(R.color.setting_value));
			// Re-attaching the listener brings the row back after the else branch below has set it
			// to null.
			notificationModeLayout.setOnClickListener(this);
		} else {

			this.notificationModeTitle.setTextColor(GlobalApplication.getInstance().getResources()
				.getColor(R.color.disable_color));
			this.notificationModeValue.setTextColor(GlobalApplication.getInstance().getResources()
				.getColor(R.color.disable_color));
			notificationModeLayout.setOnClickListener(null);
		}
	}

}
