/*
 * Shows and edits notification preferences through two rows: a push on/off row backed by a
 * checkbox, and a notification-mode row that opens a single-choice dialog. Both edits write
 * through NotificationSettings, send the NOTIFICATION_NOTIFICATION_SETTING_CHANGED local broadcast
 * and call refreshViews. refreshViews re-reads the stored mode, syncs selectedMode with its
 * ordinal, and greys out and disconnects the mode row while push is off.
 */
package com.kakao.story.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.preference.NotificationSettings;
import com.kakao.story.tracker.AnalyticsEvent;
import com.kakao.story.tracker.Tracker;
import com.kakao.story.ui.activity.BaseActivity;

public class AlertSettingActivity extends BaseActivity implements View.OnClickListener {
    private View listItem;
    private CheckBox globalNotifyCheckBox = null;
    private RelativeLayout notificationModeLayout = null;
    private TextView notificationModeTitle = null;
    private TextView notificationModeValue = null;
    private NotificationSettings settings;
    /**
     * Ordinal of the current NotificationSettings.Mode; refreshViews reloads it from storage, and
     * the dialog adapter uses it to tick the matching row.
     */
    int selectedMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = NotificationSettings.getInstance();
        setContentView(R.layout.alert_setting_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_for_quick_alert_settings);
        this.globalNotifyCheckBox = (CheckBox) findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY);
        this.notificationModeLayout = (RelativeLayout) findViewById(R.id.ID_RL_NOTIFICATION_MODE);
        this.notificationModeTitle = (TextView) findViewById(R.id.ID_TV_NOTIFICATION_MODE_TITLE);
        this.notificationModeValue = (TextView) findViewById(R.id.ID_TV_NOTIFICATION_MODE);
        this.listItem = findViewById(R.id.ID_RL_VIEW_SETTINGS_LIST_ITEM);
        this.listItem.setOnClickListener(this);
        // The checkbox takes no clicks itself; the enclosing list item toggles it, so one handler
        // owns the toggle, the saved value and the broadcast.
        this.globalNotifyCheckBox.setClickable(false);
        // refreshViews may remove this listener again straight away if push starts out disabled.
        this.notificationModeLayout.setOnClickListener(this);
        // The checkbox is seeded from storage before refreshViews, which reads its checked state
        // to decide whether the mode row is enabled.
        this.globalNotifyCheckBox.setChecked(this.settings.isPushEnabled());
        refreshViews();
    }

    public final void setNotificationMode(NotificationSettings.Mode mode) {
        this.settings.setNotificationMode(mode);
        this.localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ID_RL_NOTIFICATION_MODE:
                final LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                // Labels are indexed by dialog position, and that position is used directly as a
                // Mode ordinal, so these four entries must stay in the same order as Mode's
                // constants.
                final int[] stringIds = new int[]{R.string.title_for_notification_mode_ring_vibrate, R.string.title_for_notification_mode_ring, R.string.title_for_notification_mode_vibrate, R.string.title_for_notification_mode_slient};
                // getItem and getItemId return placeholders because rows are built only from
                // stringIds. getView inflates a row only when the list supplies no convertView to
                // reuse.
                new AlertDialog.Builder(this).setTitle(R.string.title_for_notification_mode_setting_title).setAdapter(new BaseAdapter() {
                    @Override
                    public final int getCount() {
                        return stringIds.length;
                    }

                    @Override
                    public final Object getItem(int i) {
                        return null;
                    }

                    @Override
                    public final long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public final View getView(int i, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = inflater.inflate(R.layout.simple_list_item_checked, null);
                        }
                        ((CheckedTextView) convertView.findViewById(16908308)).setText(stringIds[i]);
                        ((CheckedTextView) convertView.findViewById(16908308)).setChecked(i == AlertSettingActivity.this.selectedMode);
                        return convertView;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // For example, tapping the third row gives which = 2: Mode.values()[2] is
                        // stored and broadcast, and refreshViews then sets selectedMode again from
                        // the stored mode's ordinal.
                        AlertSettingActivity.this.selectedMode = which;
                        AlertSettingActivity.this.setNotificationMode(NotificationSettings.Mode.values()[which]);
                    }
                }).show();
                return;
            case R.id.ID_RL_VIEW_SETTINGS_LIST_ITEM:
                // The new value is read back from the checkbox after toggle, so it is the opposite
                // of what was shown, and it decides which event is tracked.
                this.globalNotifyCheckBox.toggle();
                boolean isEnable = this.globalNotifyCheckBox.isChecked();
                this.settings.setPushEnabled(isEnable);
                if (isEnable) {
                    Tracker.getInstance().track(AnalyticsEvent.Page.AlertSetting.CHECK_PUSH_NOTIFICATION);
                } else {
                    Tracker.getInstance().track(AnalyticsEvent.Page.AlertSetting.UNCHECK_PUSH_NOTIFICATION);
                }
                this.localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
                refreshViews();
                return;
            default:
                return;
        }
    }

    private void refreshViews() {
        NotificationSettings.Mode notificationMode = this.settings.getNotificationMode();
        this.notificationModeValue.setText(notificationMode.getTitleResId());
        this.selectedMode = notificationMode.ordinal();
        // While push is off the mode row's listener is set to null, so the row ignores taps until
        // push is turned back on.
        if (this.globalNotifyCheckBox.isChecked()) {
            this.notificationModeTitle.setTextColor(GlobalApplication.getInstance().getResources().getColor(android.R.color.black));
            this.notificationModeValue.setTextColor(GlobalApplication.getInstance().getResources().getColor(R.color.setting_value));
            this.notificationModeLayout.setOnClickListener(this);
            return;
        }
        this.notificationModeTitle.setTextColor(GlobalApplication.getInstance().getResources().getColor(R.color.disable_color));
        this.notificationModeValue.setTextColor(GlobalApplication.getInstance().getResources().getColor(R.color.disable_color));
        this.notificationModeLayout.setOnClickListener(null);
    }
}
