package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.preferences.UserSettingPreference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

// Function reference that stores the tagged activity view option in the user settings.
final class TaggedActivityViewPermissionSetter extends FunctionReference implements Function1<String, Object> {
    TaggedActivityViewPermissionSetter(UserSettingPreference userSettingPreference) {
        super(1, userSettingPreference, UserSettingPreference.class, "setTaggedActivityViewPermission", "setTaggedActivityViewPermission(Ljava/lang/String;)V", 0);
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    /**
     * Writes under "tagged_activity_view_permission" on the preference instance captured at
     * construction; readers of this setting must use the same key string.
     */
    public final void update(String permission) {
        ((UserSettingPreference) this.receiver).putString("tagged_activity_view_permission", permission);
    }
}
