/*
 * Keeps per-user settings in a named preference store: profile permissions copied in from an
 * AccountModel by updatePermissions, and local choices such as push, notification sound, video
 * autoplay and landing tab. Each getter reads one key with a fallback default. Enums are stored
 * either by an explicit code (ExposePermission, NotificationMode) or by ordinal (the video modes).
 * Three getters memoize their enum in a public field on the first call, and clear() wipes the
 * store and nulls those fields so the next call reads storage again.
 */
package com.kakao.story.data.preferences;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.prefs2.CachedPreferences;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 *
 * <pre>
 * 1. 사용자 프로파일의 설정(permission 등등) 에 대한 caching 을 담당한다.
 * 2. local 의 설정(푸시 등등) 을 담당한다.
 * </pre>
 *
 */
public final class UserSettingPreference extends CachedPreferences {
    /**
     * Private, so code outside this class cannot call new and gets the object through getInstance;
     * the string passed up is this store's name in CachedPreferences.
     */
    private UserSettingPreference() {
        super("user.setting.preference");
    }

    public static UserSettingPreference getInstance() {

        return getInstance(UserSettingPreference.class);
    }

    /**
     * Alias that returns exactly what getInstance returns.
     */
    public static UserSettingPreference getInstance2() {
        return getInstance();
    }

    /**
     * In-memory copies of the two message flags. updatePermissions compares the model's values
     * with these and writes the matching key only when they differ. They start at false and true
     * and are not loaded from storage in this class.
     */
    public boolean messageAllSendable = false;
    public boolean messageActive = true;
    /**
     * Set to false at the end of every updatePermissions call; nothing in this class sets it to
     * true.
     */
    public boolean needsRefresh = false;
    public LandingTab landingTab;

    /**
     * One-letter codes stored under the permission keys; parse turns a code back into a constant.
     */
    public enum ExposePermission {
        ALL("A"), FRIENDS("F"), MUTUAL("M");

        private String value;

        ExposePermission(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * Case-insensitive match on the code, so "f" gives FRIENDS. A null value or an unknown
         * code falls back to MUTUAL, because equalsIgnoreCase(null) is false.
         */
        public static ExposePermission parse(String value) {
            for (ExposePermission exposePermission : ExposePermission.values()) {
                if (exposePermission.value().equalsIgnoreCase(value)) {
                    return exposePermission;
                }
            }
            return ExposePermission.MUTUAL;
        }
    }



    /**
     * Stored under "notification_mode" by value(), not by ordinal: SOUND_VIBRATE has ordinal 0 but
     * value 3, so mixing the two would read back the wrong mode.
     */
    public enum NotificationMode {
        SOUND_VIBRATE(3, R.string.title_for_notification_mode_ring_vibrate),
        SOUND(1, R.string.title_for_notification_mode_ring),
        VIBRATE(2, R.string.title_for_notification_mode_vibrate),
        SILENT(0, R.string.title_for_notification_mode_slient);

        private int value;
        private int stringId;

        NotificationMode(int value, int stringId) {
            this.value = value;
            this.stringId = stringId;
        }

        public int value() {
            return value;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * Linear search on value(); an int with no match, for example 5, gives SOUND_VIBRATE.
         */
        public static NotificationMode parse(int value) {
            for (NotificationMode notificationMode : NotificationMode.values()) {
                if (notificationMode.value() == value) {
                    return notificationMode;
                }
            }
            return SOUND_VIBRATE;
        }
    }

    /**
     * Memo for getNotificationMode; null means storage has not been read yet, and clear() resets
     * it to null.
     */
    public NotificationMode notificationMode;

    /**
     * getNotificationMode
     *
     * 기본값은 SOUND_VIBRATE
     *
     * @return NotificationMode
     */
    public NotificationMode getNotificationMode() {
        // Storage is read only while the memo is empty, with 3 (SOUND_VIBRATE's value) as the
        // default. Later calls return the memo even if the stored int changes, until the field is
        // reset.
        if (notificationMode == null) {
            notificationMode = NotificationMode.parse(getInt("notification_mode", NotificationMode.SOUND_VIBRATE.value));
        }

        return notificationMode;
    }

    /**
     * Stored by ordinal under "video_play_auto_mode", so reordering these constants changes what
     * existing stored values mean.
     */
    public enum VideoPlayAutoMode {
        ALWAYS,
        WIFI,
        NONE
    }

    /**
     * Uses the same three string resources as ProfileVideoAutoPlay, one per option.
     */
    public enum VideoAutoPlayOption {
        ALWAYS_AUTO(R.string.title_for_video_play_auto_mode_setting_always),
        AUTO_ON_WIFI(R.string.title_for_video_play_auto_mode_setting_wifi),
        NOT_AUTO(R.string.title_for_video_play_auto_mode_setting_none);

        private int stringId;

        VideoAutoPlayOption(int stringId) {
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }
    }

    public enum VideoPlayType {
        PLAY_ALL_MP4,
        PLAY_PARTIAL_MP4,
        PLAY_ALL_GIF
    }

    /**
     * Memo for getVideoPlayAutoMode; clear() sets it back to null.
     */
    public VideoPlayAutoMode videoPlayAutoMode = null;

    /**
     * 기본값은 WIFI
     *
     * @return VideoPlayAutoMode
     */
    public VideoPlayAutoMode getVideoPlayAutoMode() {

        if (videoPlayAutoMode == null) {
            // The stored int is used directly as an index into values(), so it has to be an
            // ordinal from 0 to 2. An absent key gives WIFI (ordinal 1).
            videoPlayAutoMode = VideoPlayAutoMode.values()[getInt("video_play_auto_mode", VideoPlayAutoMode.WIFI.ordinal())];
        }

        return videoPlayAutoMode;
    }

    public enum VideoPlayHighMode {
        ALWAYS, WIFI, NONE
    }

    /**
     * Memo for getVideoPlayHighMode; clear() sets it back to null.
     */
    public VideoPlayHighMode videoPlayHighMode = null;

    /**
     * Stored by ordinal under "profile_video_auto_play"; getProfileVideoAutoPlay checks that
     * ordinal against the constant count before using it.
     */
    public enum ProfileVideoAutoPlay {
        ALWAYS_AUTO(R.string.title_for_video_play_auto_mode_setting_always),
        AUTO_ON_WIFI(R.string.title_for_video_play_auto_mode_setting_wifi),
        NOT_AUTO(R.string.title_for_video_play_auto_mode_setting_none);

        private int stringId;

        ProfileVideoAutoPlay(int stringId) {
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }
    }

    /**
     * parseTabIndexWithUri returns these ordinals: H is 0, L is 1 and T is 2.
     */
    public enum LandingTab {
        H,
        L,
        T;

        /**
         * 딥링킹으로 진입한 uri 의 마지막 경로(highlight/feed/thumbnail)로 탭 index 를 구한다.
         * 해당하는 탭이 없으면 -1
         */
        public static int parseTabIndexWithUri(Uri uri) {
            if (uri == null) {
                return -1;
            }

            // getLastPathSegment ignores the query part, so a URI ending in /feed?x=1 still yields
            // feed.
            final String tab = uri.getLastPathSegment();
            if (TextUtils.isEmpty(tab)) {
                return -1;
            }

            if (!uri.toString().startsWith("sampleapp://profiles/")) {
                return -1;
            }

            if ("highlight".equals(tab)) {
                return UserSettingPreference.LandingTab.H.ordinal();
            } else if ("feed".equals(tab)) {
                return UserSettingPreference.LandingTab.L.ordinal();
            } else if ("thumbnail".equals(tab)) {
                return UserSettingPreference.LandingTab.T.ordinal();
            }
            return -1;
        }

        public static UserSettingPreference.LandingTab parseWithDefaultLandingTabNameFromAppConfig(String tabName) {
            // App config names the middle tab "F" while the constant is L. "T" and every other
            // non-null name give T, and a null tabName throws NullPointerException from the String
            // switch.
            switch (tabName) {
                case "H":
                    return H;
                case "F":
                    return L;
                case "T":
                default:
                    return T;
            }
        }
    }

    /**
     * model must be non-null. The two message flags are written only when they change. The five
     * permission strings and expose_to_talk_friends are written on every call, whatever their
     * values.
     */
    public void updatePermissions(AccountModel model) {
        boolean isMessageActive = model.isMessageActive();
        if (isMessageActive != messageActive) {
            messageActive = isMessageActive;
            putBoolean("message_active", messageActive);
        }

        //동의하지 않는 사람이 메시지보내는거 허용
        boolean isMessageAllSendable = model.isMessageAllSendable();
        if (isMessageAllSendable != messageAllSendable) {
            messageAllSendable = isMessageAllSendable;
            putBoolean("message_all_sendable", messageAllSendable);

        }

        String exposeFriendPermission = model.getExposeFriendPermission();
        String exposeFolloWeePermission = model.getExposeFolloweePermission();
        String exposeBookmarkPermission = model.getExposeBookmarkPermission();
        String genderPermission = model.getGenderPermission();
        String birthPermission = model.getBirthPermission();

        putString("expose_friend_permission", exposeFriendPermission);
        putString("expose_followee_permission", exposeFolloWeePermission);
        putString("expose_bookmark_permission", exposeBookmarkPermission);
        putString("gender_permission", genderPermission);
        putString("birth_permission", birthPermission);
        putBoolean("expose_to_talk_friends", model.getExposeToZalmeZo());
        needsRefresh = false;
    }

    /**
     * getExposeFriendPermission
     *
     * 기본값은 F(친구 공개)
     *
     */
    public ExposePermission getExposeFriendPermission() {
        // An absent key gives the code "F", so FRIENDS; a stored code that parse does not
        // recognize gives MUTUAL, not FRIENDS.
        final String permission = getString("expose_friend_permission", ExposePermission.FRIENDS.value());
        return ExposePermission.parse(permission);
    }

    /**
     * isPushEnabled
     *
     * 기본값은 true
     *
     * 시스템 알림 설정 상태도 함께 확인한다.
     */
    public boolean isPushEnabled() {
        // A stored false returns at once. Only when the flag is true (the default) is the system
        // notification state checked, so both have to allow push for a true result.
        boolean push = getBoolean("push", true);
        if (push == false) {
            return false;
        }
        return PushAlertSettingActivity.NotificationHelper.isNotificationEnabled(GlobalApplication.getInstance());
    }

    /**
     * isPushProhibited
     *
     * 기본값은 false(푸시차단 하지 않음)
     */
    public boolean isPushProhibited(Context context) {
        // The && short-circuits: the stored push_prohibition flag is read only when the helper
        // returns true, and the result is true only when both are true.
        return PushAlertSettingActivity.NotificationHelper.isNotTimeProhibited(context) && getBoolean("push_prohibition", false);
    }

    /**
     * getPushProhibitionStartTime
     *
     * 차단 시작시간. 기본값은 21:00
     * unix time 이다.
     *
     * @return -
     */
    public long getPushProhibitionStartTime() {
        // 0 stands for not set, so a stored 0 also gets the default. The default is 21:00 today in
        // the device time zone, with seconds and milliseconds taken from the current clock. It is
        // not written back, so repeated calls can return slightly different values.
        long time = getLong("push_prohibition_start_time", 0);
        if (time == 0) {
            //처음 가져오는 경우는 디폴트값!
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            time = calendar.getTimeInMillis();
        }
        return time;
    }

    /**
     * getPushProhibitionEndTime
     *
     * 차단 종료 시간. 기본값은 08:00
     * unix time 이다
     *
     * @return -
     */
    public long getPushProhibitionEndTime() {
        // Follows the same rules as the start time but uses 08:00 of the current day, so the
        // default end falls before the default start on the same date.
        long time = getLong("push_prohibition_end_time", 0);
        if (time == 0) {
            //처음 가져오는 경우는 디폴트값!
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            time = calendar.getTimeInMillis();
        }
        return time;
    }

    /**
     * getProfileVideoAutoPlay
     *
     * 기본값은 ALWAYS_AUTO
     *
     * @return -
     */
    public ProfileVideoAutoPlay getProfileVideoAutoPlay() {
        //기존 값이 false 로 있었다면, 기존 값은 삭제시키고 새 값(NOT_AUTO)을 적용한다.
        if (getBoolean("allow_profile_video_auto_play", true) == false) {
            // Moves a legacy false into the new int key as NOT_AUTO (ordinal 2) and passes the
            // legacy key to removeString. A legacy true or a missing legacy key leaves the int key
            // as it is.
            putInt("profile_video_auto_play", ProfileVideoAutoPlay.NOT_AUTO.ordinal());
            removeString("allow_profile_video_auto_play");
        }

        ProfileVideoAutoPlay defaultSetting = ProfileVideoAutoPlay.ALWAYS_AUTO;
        int ordinal = getInt("profile_video_auto_play", defaultSetting.ordinal());
        // An ordinal past the end, for example 3, gives ALWAYS_AUTO instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (ordinal < ProfileVideoAutoPlay.values().length) {
            return ProfileVideoAutoPlay.values()[ordinal];
        } else {
            return defaultSetting;
        }
    }

    /**
     * isAllowShareForPublic
     *
     * 스토리 공유(전체 공개) 옵션
     * 기본값은 false(허용하지 않음)
     *
     */
    public boolean isAllowShareForPublic() {
        return getBoolean("allow_share_for_permission_public", false);
    }

    public ActivityModel.Permission getDefaultPermission() {
        // An absent key gives PUBLIC's value; ActivityModel.Permission.parse turns the stored
        // string back into a Permission.
        final String defaultPermission = getString("default_permission", ActivityModel.Permission.PUBLIC.value());
        return ActivityModel.Permission.parse(defaultPermission);
    }

    /**
     * isAllowShareForFriends
     *
     * 스토리 공유(친구 전체 공개) 옵션
     * 기본값은 false(허용하지 않음)
     *
     */
    public boolean isAllowShareForFriends() {
        return getBoolean("allow_share_for_permission_friends", false);
    }

    /**
     * isCommentAllWritable
     *
     * 기본값은 true
     */
    public boolean isCommentAllWritable() {
        return getBoolean("comment_all_writable", true);
    }

    public VideoPlayHighMode getVideoPlayHighMode() {

        // The default depends on the device: ALWAYS when
        // VideoMediaPlayer.isCamcorderProfileAvailable() is true, otherwise NONE. It matters only
        // while "video_play_high_mode" is unset and is computed only while the memo is null. The
        // stored int has to be an ordinal from 0 to 2.
        if (videoPlayHighMode == null) {
            VideoPlayHighMode defaultVideoPlayHighMode = VideoPlayHighMode.NONE;
            if (VideoMediaPlayer.isCamcorderProfileAvailable()) {
                defaultVideoPlayHighMode = VideoPlayHighMode.ALWAYS;
            }
            videoPlayHighMode = VideoPlayHighMode.values()[getInt("video_play_high_mode", defaultVideoPlayHighMode.ordinal())];
        }
        return videoPlayHighMode;
    }

    /**
     * Returns false when new_bgm_list is null or empty, and true when it has items but
     * bgm_new_badge_list is null or empty. Otherwise id -1 checks the lists as a whole by
     * comparing their sizes, and any other id gives true when it is absent from
     * bgm_new_badge_list. Example: new [5, 7] and badge [5] give true for -1 (1 != 2), false for 5
     * and true for 7.
     */
    public boolean isNewBgmBadgeShown(int id) {
        List<Integer> newBgmList = getList("new_bgm_list", Integer.class);
        if (newBgmList == null || newBgmList.isEmpty()) {
            return false;
        }

        List<Integer> bgmNewBadgeList = getList("bgm_new_badge_list", Integer.class);
        if (bgmNewBadgeList == null || bgmNewBadgeList.isEmpty()) {
            return true;
        }

        if (id == -1) {
            return bgmNewBadgeList.size() != newBgmList.size();
        }

        return !bgmNewBadgeList.contains(id);
    }

    @Override
    public final List<RemainingPreference> remainPreferenceList() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public final void clear() {
        // super.clear() runs first. The memos are then nulled so the getters re-read the cleared
        // store and fall back to their defaults; without this they would keep returning the modes
        // from before the clear.
        super.clear();
        notificationMode = null;
        videoPlayAutoMode = null;
        videoPlayHighMode = null;
    }
}
