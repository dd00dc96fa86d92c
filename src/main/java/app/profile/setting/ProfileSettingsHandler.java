/*
 * Ties the name setting holder's validity reports to the profile settings screen. Valid input
 * enables the send menu and invalid input disables it, so the menu follows the latest report.
 */
package app.profile.setting;

import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;

import app.settings2.NameSettingHolder;

public final class ProfileSettingsHandler implements NameSettingHolder.NameSettingListener {
    public final ProfileSettingsActivity activity;

    public ProfileSettingsHandler(ProfileSettingsActivity activity) {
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
