package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

// Function reference that stores the followee exposure option in the user settings.
final class ExposeFolloweePermissionSetter extends FunctionReference implements Function1<String, Object> {
    ExposeFolloweePermissionSetter(UserSettingPreference userSettingPreference) {
        super(1, userSettingPreference, UserSettingPreference.class, "setExposeFolloweePermission", "setExposeFolloweePermission(Ljava/lang/String;)V", 0);
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    /**
     * Writes under "expose_followee_permission" on the preference instance captured at
     * construction; readers of this setting must use the same key.
     */
    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("expose_followee_permission", permission);
    }
}
