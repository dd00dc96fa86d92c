/*
 * Handles taps on the rows of one push setting's detail screen. onItemClicked dispatches on the
 * row's push type. The two single-choice groups mark one row with selectRow, and on/off rows flip
 * their own isCheck. Mode and on/off changes reach the server through
 * PushSettingModel.Companion.updatePushSetting with a PushSettingCallback, while comment-type
 * choices go through model.setPushSetting. The do-not-disturb row is handled locally and announced
 * with a RefreshEvent. Its start and end times go through the hour/minute helpers, which use the
 * device's default time zone.
 */
package com.kakao.story.ui.setting.push.detail;

import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;
import com.kakao.story.ui.setting.push.PushSettingCallback;
import com.kakao.story.ui.setting.push.PushSettingItem;
import com.kakao.story.ui.setting.push.PushSettingModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.widget.adapter.ContentList;
import de.greenrobot.event.EventBus;
import event.RefreshEvent;

/**
 * Presenter of the push setting detail screen: a tap stores the choice on the device and sends it
 * to the server through PushSettingModel.
 */
public final class PushAlertSettingPresenterImpl extends RecyclerPresenter<PushAlertSettingView, PushSettingModel> implements
        PushAlertSettingView.PushAlertSettingPresenter {

    public PushAlertSettingPresenterImpl(PushAlertSettingView view, PushSettingModel model) {
        super(view, model);
    }

    /**
     * The rows are built by the activity, so the model's updates carry no contents.
     */
    @Override
    public ContentList convert(int action, Object... data) {
        return null;
    }

    @Override
    public void onItemClicked(int position, List<PushSettingItem> list, boolean pushEnabled) {
        // position may be -1 or past the end, and with push notifications off no tap changes
        // anything.
        if (position < 0 || position >= list.size() || !pushEnabled) {
            return;
        }
        PushSettingItem item = list.get(position);
        // A row without a push type takes no action.
        if (item.pushType == null) {
            return;
        }
        switch (item.pushType) {
            case MODE: {
                // One row per NotificationMode, in ordinal order; only SILENT turns alerts off.
                selectRow(list, position);
                view.updateSelectedPosition(position);
                // position is used as a NotificationMode ordinal, so the rows must follow enum
                // order. For example, a tap on the SILENT row sends "false" and any other row
                // sends "true".
                boolean alert = UserSettingPreference.NotificationMode.values()[position] != UserSettingPreference.NotificationMode.SILENT;
                PushSettingModel.Companion.updatePushSetting(item.pushType, String.valueOf(alert),
                        new PushSettingCallback(model, item.pushType, alert));
                break;
            }
            case EMOTION:
            case COMMENT:
            case COMMENT_LIKE:
            case SHARE:
                // One row per CommentNotificationSetting, in ordinal order.
                selectRow(list, position);
                // Only COMMENT also updates the shown notification mode; the other three kinds
                // just store their choice.
                if (item.pushType == PushSettingItem.PushType.COMMENT) {
                    view.showNotificationMode(position);
                }
                view.updateAlertItem(position, item.key);
                // The tapped position is stored as the CommentNotificationSetting ordinal.
                model.setPushSetting(item.pushType, position);
                break;
            case REQUEST_FRIENDS:
            case FOLLOW_NEWS:
            case MESSAGE:
            case CONCERN_FRIENDS:
            case BIRTHDAY_FRIENDS:
            case RECOMMEND_CONTENTS: {
                // The row's current state is flipped, and the new state goes to the server as
                // "true" or "false". For example, a checked row becomes unchecked and "false" is
                // sent.
                boolean enabled = !item.isCheck;
                item.isCheck = enabled;
                view.setSwitchState(item.key, enabled);
                PushSettingModel.Companion.updatePushSetting(item.pushType, String.valueOf(enabled),
                        new PushSettingCallback(model, item.pushType, enabled));
                break;
            }
            case TIME_CHECK: {
                // prohibited is the state the row would switch to, so the channel check applies
                // only when the period is being turned on.
                boolean prohibited = !item.isCheck;
                // The period works through its own notification channel; while the user has blocked
                // that channel, turning the period on opens the channel's settings instead.
                if (prohibited && !PushAlertSettingActivity.NotificationHelper.isNotTimeProhibited(view.getNavigatorContext())) {
                    view.showPermissionDialog(item);
                    break;
                }
                // The period's on/off state is kept in the row and the switch; other screens learn
                // of it only through the RefreshEvent.
                item.isCheck = prohibited;
                view.setSwitchState(item.key, prohibited);
                postRefreshEvent();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Gives radio behaviour: among rows with a push type, only the one at position stays checked.
     * Rows without a type keep their state. For example, a tap at 2 in four typed rows leaves just
     * index 2 checked.
     */
    private static void selectRow(List<PushSettingItem> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            PushSettingItem row = list.get(i);
            if (row.pushType != null) {
                row.isCheck = i == position;
            }
        }
    }

    @Override
    public void onSwitchTurnedOn(PushSettingItem item, boolean pushEnabled, boolean prohibited) {
        // The times can be changed only while the period is on.
        if (pushEnabled && prohibited) {
            // true opens the picker on the start time.
            view.setItemChecked(item, true);
        }
    }

    @Override
    public void onSwitchTurnedOff(PushSettingItem item, boolean pushEnabled, boolean prohibited) {
        if (pushEnabled && prohibited) {
            // false opens the picker on the end time.
            view.setItemChecked(item, false);
        }
    }

    @Override
    public long toTimeMillis(int hour, int minute) {
        // The date is today's in the default time zone; only the time fields are replaced. For
        // example, 22 and 30 give today at 22:30:00.000.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public int getHour(int defaultHour, long time) {
        // Zero or a negative value counts as no stored time.
        if (time <= 0) {
            return defaultHour;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public int getMinute(long time) {
        if (time <= 0) {
            // With no stored time the minute is 0, matching the defaultHour case of getHour.
            return 0;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MINUTE);
    }

    @Override
    public void postRefreshEvent() {
        // Posted on the default EventBus, so any subscriber for RefreshEvent gets it.
        EventBus.getDefault().post(new RefreshEvent());
    }
}
