package com.kakao.story.ui.setting.push.detail;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.setting.push.PushSettingItem;

import java.util.List;

/**
 * View side of one push setting's detail screen, driven by PushAlertSettingPresenterImpl.
 */
public interface PushAlertSettingView extends RecyclerViewContract {
    /**
     * position is a NotificationMode ordinal.
     */
    void updateSelectedPosition(int position);

    /**
     * Opens the system page of the do-not-disturb notification channel.
     */
    void showPermissionDialog(PushSettingItem item);

    /**
     * position is a CommentNotificationSetting ordinal.
     */
    void showNotificationMode(int position);

    /**
     * Stores the CommentNotificationSetting at position under key.
     */
    void updateAlertItem(int position, String key);

    void setSwitchState(String key, boolean value);

    /**
     * Opens the do-not-disturb time picker; isChecked true starts on the start time, false on the end
     * time.
     */
    void setItemChecked(PushSettingItem item, boolean isChecked);

    public interface PushAlertSettingPresenter extends RecyclerViewContract.RecyclerPresenterContract {
        void onInit();

        /**
         * position may be -1. Nothing changes while push notifications are off.
         */
        void onItemClicked(int position, List<PushSettingItem> list, boolean pushEnabled);

        /**
         * The start time half of the do-not-disturb row was tapped.
         */
        void onSwitchTurnedOn(PushSettingItem item, boolean pushEnabled, boolean prohibited);

        /**
         * The end time half of the do-not-disturb row was tapped.
         */
        void onSwitchTurnedOff(PushSettingItem item, boolean pushEnabled, boolean prohibited);

        /**
         * Today at hour:minute, in milliseconds.
         */
        long toTimeMillis(int hour, int minute);

        /**
         * The hour of day of time, or defaultHour when no time was stored (0).
         */
        int getHour(int defaultHour, long time);

        int getMinute(long time);

        /**
         * Tells the push settings list to rebuild its rows.
         */
        void postRefreshEvent();
    }
}
