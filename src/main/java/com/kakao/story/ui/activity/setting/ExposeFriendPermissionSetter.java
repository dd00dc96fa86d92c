/*
 * Success callback for the friend list case, which is also the activity's fallback for
 * unrecognised types; each invoke writes the option under expose_friend_permission.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Function reference that stores the friend list exposure option in the user settings.
final class ExposeFriendPermissionSetter implements Function1<String, Object> {
    private final Object receiver;

    ExposeFriendPermissionSetter(UserSettingPreference userSettingPreference) {
        this.receiver = userSettingPreference;
    }

    @Override
    public Unit invoke(String str) {
        // Unit is returned so the object satisfies Kotlin's one-argument function type.
        update(str);
        return Unit.INSTANCE;
    }

    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("expose_friend_permission", permission);
    }
}
