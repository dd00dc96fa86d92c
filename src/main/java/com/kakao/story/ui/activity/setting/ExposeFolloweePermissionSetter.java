/*
 * The settings activity passes this as its success callback for the followee case; invoke saves
 * the option under expose_followee_permission and returns Unit.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Function reference that stores the followee exposure option in the user settings.
final class ExposeFolloweePermissionSetter implements Function1<String, Object> {
    /**
     * Held as Object and cast back to UserSettingPreference on every write.
     */
    private final Object receiver;

    ExposeFolloweePermissionSetter(UserSettingPreference userSettingPreference) {
        this.receiver = userSettingPreference;
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("expose_followee_permission", permission);
    }
}
