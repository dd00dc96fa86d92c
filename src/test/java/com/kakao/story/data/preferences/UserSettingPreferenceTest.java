/*
 * Checks the UserSettingPreference singleton, cleared before each test, in four areas. It covers
 * privacy fields copied from an account through updatePermissions, and enum getters that map
 * stored codes and fall back on unknown ones. It also covers moving the old boolean key for
 * profile video autoplay to the newer int key, and the notification mode stored by its code.
 */
package com.kakao.story.data.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.preferences.UserSettingPreference.ExposePermission;
import com.kakao.story.data.preferences.UserSettingPreference.NotificationMode;
import com.kakao.story.data.preferences.UserSettingPreference.ProfileVideoAutoPlay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** User settings: the account's privacy choices and local options are saved and read back with their defaults. */
@RunWith(ServerRunner.class)
public class UserSettingPreferenceTest {

    private final UserSettingPreference settings = UserSettingPreference.getInstance();

    @Before
    public void fresh() {
        settings.clear();
    }

    /**
     * Parses an account with JsonHelper and hands it to updatePermissions, which writes the
     * account's privacy fields into these settings.
     */
    private void account(String json) {
        settings.updatePermissions(JsonHelper.fromJson(json, AccountModel.class));
    }

    @Test
    public void theAccountsPrivacyChoicesAreSavedAndReadBack() {
        assertEquals("friends until the account says otherwise", ExposePermission.FRIENDS, settings.getExposeFriendPermission());
        // "A" is a code for ALL. gender_permission is kept as the raw string "M", and
        // message_active false is stored as a boolean.
        account("{\"id\":1,\"expose_friend_permission\":\"A\",\"gender_permission\":\"M\",\"message_active\":false}");

        assertEquals(ExposePermission.ALL, settings.getExposeFriendPermission());
        assertEquals("M", settings.getString("gender_permission", null));
        assertFalse(settings.getBoolean("message_active", true));
        // After updatePermissions runs, needsRefresh is expected to be false.
        assertFalse(settings.needsRefresh);
    }

    @Test
    public void anUnknownPermissionCodeReadsAsMutualAndCaseIsIgnored() {
        // A lower-case "f" still reads as FRIENDS. "X" matches no code and reads as MUTUAL, which
        // differs from the FRIENDS default before any account arrives.
        account("{\"id\":1,\"expose_friend_permission\":\"f\"}");
        assertEquals(ExposePermission.FRIENDS, settings.getExposeFriendPermission());
        account("{\"id\":1,\"expose_friend_permission\":\"X\"}");
        assertEquals(ExposePermission.MUTUAL, settings.getExposeFriendPermission());
    }

    @Test
    public void theOldOffSwitchForProfileVideosBecomesNotAuto() {
        // With nothing stored, autoplay reads as ALWAYS_AUTO.
        assertEquals(ProfileVideoAutoPlay.ALWAYS_AUTO, settings.getProfileVideoAutoPlay());
        // Writes the old boolean key directly. The getter is expected to turn false into NOT_AUTO
        // and remove that key.
        settings.putBoolean("allow_profile_video_auto_play", false);
        assertEquals(ProfileVideoAutoPlay.NOT_AUTO, settings.getProfileVideoAutoPlay());
        assertFalse("the old key is gone", settings.contains("allow_profile_video_auto_play"));

        // values().length is one past the last ordinal, for example 3 when there are three
        // constants. So this stored value is out of range and falls back to ALWAYS_AUTO.
        settings.putInt("profile_video_auto_play", ProfileVideoAutoPlay.values().length);
        assertEquals(ProfileVideoAutoPlay.ALWAYS_AUTO, settings.getProfileVideoAutoPlay());
    }

    @Test
    public void theNotificationModeIsStoredByItsCodeAndUnknownCodesRing() {
        // The mode is stored as its value() code.
        settings.putInt("notification_mode", NotificationMode.SILENT.value());
        assertEquals(NotificationMode.SILENT, settings.getNotificationMode());
        // Clearing first leaves 99 as the only stored mode. An unknown code is expected to fall
        // back to SOUND_VIBRATE.
        settings.clear();
        settings.putInt("notification_mode", 99);
        assertEquals(NotificationMode.SOUND_VIBRATE, settings.getNotificationMode());
    }
}
