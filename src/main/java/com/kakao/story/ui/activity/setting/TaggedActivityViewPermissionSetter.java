/*
 * Success callback for the tagged activity case: invoke hands the sent option to update, which
 * writes it under tagged_activity_view_permission, and then returns only Unit.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Function reference that stores the tagged activity view option in the user settings.
final class TaggedActivityViewPermissionSetter implements Function1<String, Object> {
    private final Object receiver;

    TaggedActivityViewPermissionSetter(UserSettingPreference userSettingPreference) {
        this.receiver = userSettingPreference;
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("tagged_activity_view_permission", permission);
    }
}
