/*
 * Polls the new-count endpoint with cursors and timestamps read from preferences. On success it
 * stores the returned counts, menus, marks and badge flags, broadcasts a badge refresh, updates
 * the push badges and posts a new-feed event, then hands the model to the optional caller
 * callback. Failures and error models go straight to that callback when one is given.
 */
package app.api3;

import android.content.Intent;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.MoreMenuModel;
import com.kakao.story.data.model.NewCountModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.prefs.RequestParamPreference;
import app.prefs2.CachedPreferences;
import app.push.PushNotifier;

import de.greenrobot.event.EventBus;
import event.NewFeedEvent;

import java.util.List;

public final class NewCountRequester {
    public static final void fetchNewCount(final ApiCallback<NewCountModel> apiResponseHandler) {
        NotificationService notificationService = StoryApi.apiRetrofit.create(NotificationService.class);
        // Stored cursors default to 0 when absent. The notice cursor is read from
        // old_last_notice_id, a different key from the last_notice_id written on success.
        long invitationId = RequestParamPreference.getInstance().getLong("invitation_id", 0L);
        int lastNoticeId = RequestParamPreference.getInstance().getInt("old_last_notice_id", 0);
        BaseGlobalApplication application = GlobalApplication.Companion.getInstance();
        String usimOperator = Hardware.INSTANCE.getUsimOperator();
        long profileTabLastAccessedAt = UserSettingPreference.getInstance().getLong("profile_tab_last_accessed_at", 0L);
        long talkFriendListLastAccessedAt = UserSettingPreference.getInstance().getLong("talk_friend_list_last_accessed_at", 0L);
        // The two true flags request more menus and new marks, which the success path then stores.
        notificationService.getNewCount(invitationId, lastNoticeId, "android", application.version, usimOperator, true, true, profileTabLastAccessedAt, talkFriendListLastAccessedAt, UserSettingPreference.getInstance().getLong("third_tab_last_accessed_at", 0L)).enqueue(new ApiCallback<NewCountModel>() {
            @Override
            public void onApiNotSuccess(int status, Object result) {
                // Without a handler, the failure is silently dropped.
                if (apiResponseHandler != null) {
                    apiResponseHandler.onApiNotSuccess(status, result);
                }
            }

            @Override
            public void onApiSuccess(NewCountModel newCountModel) {
                // A null model skips every write and never reaches the handler, not even as a
                // failure.
                if (newCountModel != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    CachedPreferences preferences = RequestParamPreference.getInstance();
                    // This comparison runs before last_new_count_request_time is overwritten
                    // below. Example: a timeout of 1800 s gives 1,800,000 ms, so a gap of
                    // 2,000,000 ms records a new Sessiontime. With no stored time the gap is the
                    // whole epoch time, so the first call records one too.
                    if (currentTimeMillis - preferences.getLong("last_new_count_request_time", 0L) > newCountModel.getSessionTimeout() * 1000) {
                        preferences.putLong("Sessiontime", currentTimeMillis);
                    }
                    preferences.putInt("notice_count", newCountModel.getNoticeCount());
                    preferences.putInt("last_notice_id", newCountModel.getLastNoticeId());
                    preferences.putString("release_version", newCountModel.getReleaseVersion());
                    preferences.putInt("received_count", newCountModel.getReceivedCount());
                    preferences.putLong("last_new_count_request_time", currentTimeMillis);
                    preferences.putInt("available", newCountModel.getAvailable());
                    List<MoreMenuModel> moreMenus = newCountModel.getMoreMenus();
                    // Menus are kept as a Gson JSON string.
                    preferences.putString("more_menus", JsonHelper.gson.toJson(moreMenus));
                    preferences.putObject("new_marks", newCountModel.getNewMarks());
                    CachedPreferences preferences2 = UserSettingPreference.getInstance();
                    CachedPreferences preferences3 = RequestParamPreference.getInstance();
                    // Once true, the badge stays true here. It also turns on when the new story
                    // channel stamp exceeds the stored one, for example 150 against 100. The
                    // comparison must run before the stamp is replaced on the next line.
                    preferences2.putBoolean("more_func_story_official_new_badge", preferences2.getBoolean("more_func_story_official_new_badge", true) || newCountModel.getStoryChannelUpdate() > preferences3.getLong("story_channel_updated", 0L));
                    preferences.putLong("story_channel_updated", newCountModel.getStoryChannelUpdate());
                    preferences2.putBoolean("talk_friend_list_badge_flag", newCountModel.getTalkFriendListBadgeFlag());
                    preferences2.putBoolean("profile_tab_talk_friend_badge_flag", newCountModel.getProfileTabTalkFriendBadgeFlag());
                    preferences2.putBoolean("mark_new_on_third_tab", newCountModel.getMarkNewOnThirdTab());
                    // Sent after the flags are written so that receivers read the new values.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getInstance()).sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
                    PushNotifier pushNotifier = PushNotifier.getInstance();
                    pushNotifier.updateBadgeCounts(newCountModel.getNotificationCount(), newCountModel.getMessageCount());
                    NewFeedEvent newFeedEvent = new NewFeedEvent();
                    newFeedEvent.hasNewFeed = Boolean.valueOf(newCountModel.getHasNewFeed());
                    EventBus.getDefault().post(newFeedEvent);
                    // The handler runs last, after all storage, broadcasts and events.
                    if (apiResponseHandler != null) {
                        apiResponseHandler.onApiSuccess(newCountModel);
                    }
                }
            }

            @Override
            public boolean onErrorModel(int status, ErrorModel obj) {
                // Without a handler, ApiCallback's own error handling decides the return value.
                return apiResponseHandler != null ? apiResponseHandler.onErrorModel(status, obj) : super.onErrorModel(status, obj);
            }
        });
    }

}
