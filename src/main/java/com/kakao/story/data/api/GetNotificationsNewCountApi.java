/*
 * Polls the server for new counts and turns the answer into local state. The constructor sends
 * cursors kept in RequestParamPreference for invitations, notices and promoted apps, together with
 * client details. parseResponse writes the returned counts and flags back into that preference and
 * advances the promoted-app cursor. It also updates the official-badge setting, broadcasts
 * NOTIFICATION_TAB_BADGE, hands the notification and message counts to NotificationCountManager,
 * and posts a NewFeedEvent. A null parse result skips all of this and is returned unchanged.
 */
package com.kakao.story.data.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c1.a.a.c;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.NewCountModel;
import com.kakao.story.data.model.PromotedAppModel;

import shared.app.base.preferences.BasePreference;
import shared.app.main.data.preferences.RequestParamPreference;
import shared.app.main.data.preferences.UserSettingPreference;
import shared.app.main.notification.NotificationCountManager;
import shared.app.main.ui.events.BaseEvent;
import shared.app.main.ui.events.NewFeedEvent;

public final class GetNotificationsNewCountApi extends GetApi<NewCountModel> {

    /**
     * paramBoolean decides whether promoted apps are requested. Each cursor defaults to 0 when it
     * has never been stored.
     */
    public GetNotificationsNewCountApi(boolean paramBoolean) {
        BasePreference requestParam = RequestParamPreference.getInstance();
        long invitationId = requestParam.getLong("invitation_id", 0L);
        // The notice cursor is read from old_last_notice_id, while parseResponse stores the server
        // value under last_notice_id; this class writes only the latter.
        int lastId = requestParam.getInt("old_last_notice_id", 0);
        int lastAppFetched = requestParam.getInt("promoted_app_since", 0);

        addParam("invitation_since", invitationId);
        addParam("notice_since", lastId);
        addParam("os", "android");
        addParam("version", GlobalApplication.Companion.getInstance().appVersion);
        addParam("promoted_app_since", lastAppFetched);
        addParam("include_promoted_apps", paramBoolean);
        addParam("mccmnc", Hardware.INSTANCE.getUsimOperator());
        addParam("include_more_menus", Boolean.TRUE);
        addParam("include_new_marks", Boolean.TRUE);
    }

    @Override
    public String getPath() {
        return "/notifications/new_count";
    }

    @Override
    public NewCountModel parseResponse(String str) {
        NewCountModel newCountModel = JsonHelper.fromJson(str, NewCountModel.class);
        if (newCountModel != null) {
            BasePreference requestParam = RequestParamPreference.getInstance();
            // The promoted-app cursor only grows. It becomes the largest of the stored value and
            // every app's number; for example, stored 5 with apps numbered 3 and 8 gives 8.
            int newSinceAppNumber = requestParam.getInt("promoted_app_since", 0);
            for (PromotedAppModel promotedApp : newCountModel.getPromotedApps()) {
                int appNumber = promotedApp.component1();
                if (newSinceAppNumber < appNumber) {
                    newSinceAppNumber = appNumber;
                }
            }
            requestParam = RequestParamPreference.getInstance();
            requestParam.putInt("promoted_app_since", newSinceAppNumber);
            long currentTimeMillis = System.currentTimeMillis();
            BasePreference dataHelper = RequestParamPreference.getInstance();
            // The timeout is multiplied by 1000 to compare against a millisecond gap, and
            // Sessiontime is reset only when that gap is larger. For example, a timeout of 600
            // gives 600000 ms, so a previous request 900000 ms ago restarts the session. The check
            // must read last_new_count_request_time before it is overwritten further down.
            if (((long) (newCountModel.getSessionTimeout() * 1000)) < currentTimeMillis - dataHelper.getLong("last_new_count_request_time", 0L)) {
                dataHelper.putLong("Sessiontime", currentTimeMillis);
            }
            dataHelper.putInt("notice_count", newCountModel.getNoticeCount());
            dataHelper.putInt("last_notice_id", newCountModel.getLastNoticeId());
            dataHelper.putString("release_version", newCountModel.getReleaseVersion());
            dataHelper.putInt("promoted_app_count", newCountModel.getPromotedAppCount());
            dataHelper.putInt("received_count", newCountModel.getReceivedCount());
            // Sticky flag: once true it stays true whatever later responses say, since this code
            // never sets it back to false.
            dataHelper.putBoolean("storyplus_badge_flag", dataHelper.getBoolean("storyplus_badge_flag", false) || newCountModel.getStoryplusBadgeFlag());
            dataHelper.putLong("last_new_count_request_time", currentTimeMillis);
            dataHelper.putInt("available", newCountModel.getAvailable());
            dataHelper.putString("more_menus", JsonHelper.toJson(newCountModel.getMoreMenus()));
            dataHelper.putObject("new_marks", newCountModel.getNewMarks());
            UserSettingPreference userSettingPreference = UserSettingPreference.getInstance();
            // Also sticky. The badge turns on when the channel update value is greater than the
            // stored one, so the old story_channel_updated has to be read before that key is
            // rewritten.
            userSettingPreference.putBoolean("more_func_story_official_new_badge",
                                             userSettingPreference.isShowStoryOfficialBadge() || newCountModel.getStoryChannelUpdate() > dataHelper.getLong("story_channel_updated", 0L));
            dataHelper.putLong("story_channel_updated", newCountModel.getStoryChannelUpdate());
            // The broadcast, the count update and the feed event all come after every preference
            // write above.
            LocalBroadcastManager.getInstance(GlobalApplication.Companion.getInstance()).sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
            NotificationCountManager.getInstance().setNewCounts(newCountModel.getNotificationCount(), newCountModel.getMessageCount());
            BaseEvent newFeedEvent = new NewFeedEvent();
            newFeedEvent.value = newCountModel.getHasNewFeed();
            c.c().g(newFeedEvent);
        }
        return newCountModel;
    }
}
