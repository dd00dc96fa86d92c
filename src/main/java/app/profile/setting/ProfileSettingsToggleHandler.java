/*
 * Follows the story id setting holder's validity reports, turning the profile settings screen's
 * send menu on for a valid id and off for an invalid one.
 */
package app.profile.setting;

import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;

import app.settings2.StoryIdSettingHolder;

public final class ProfileSettingsToggleHandler implements StoryIdSettingHolder.StoryIdSettingListener {
    public final ProfileSettingsActivity activity;

    public ProfileSettingsToggleHandler(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInvalid() {
        activity.setSendMenuEnabled(false);
    }

    @Override
    public final void onValid() {
        activity.setSendMenuEnabled(true);
    }
}
