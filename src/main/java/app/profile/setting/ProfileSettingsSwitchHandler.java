/*
 * Follows the status text holder's validity reports on the profile settings screen, enabling the
 * send menu on valid text and disabling it on invalid text.
 */
package app.profile.setting;

import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;

import app.settings2.StatusTextHolder;

public final class ProfileSettingsSwitchHandler implements StatusTextHolder.StatusTextListener {
    public final ProfileSettingsActivity activity;

    public ProfileSettingsSwitchHandler(ProfileSettingsActivity activity) {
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
