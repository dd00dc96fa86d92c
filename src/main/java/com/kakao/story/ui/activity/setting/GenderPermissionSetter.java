/*
 * Success callback for the gender case, paired with the separate updateGender request; invoke
 * writes the sent option under gender_permission in the user setting store.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Function reference that stores the gender visibility option in the user settings.
final class GenderPermissionSetter implements Function1<String, Object> {
    /**
     * Cast back to UserSettingPreference on each write.
     */
    private final Object receiver;

    GenderPermissionSetter(UserSettingPreference userSettingPreference) {
        this.receiver = userSettingPreference;
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("gender_permission", permission);
    }
}
