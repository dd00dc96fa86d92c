/*
 * Holds two lookup tables, one per option enum, filled once when the class is first loaded and
 * then read by switch statements over those enums.
 */
package app.ui.handlers;

import com.kakao.story.data.response.ProfileCommonType;

public final class SwitchMapHolder {
    public static final int[] $SwitchMap$com$kakao$story$data$response$ProfileCommonType$SettingOption;
    public static final int[] $SwitchMap$com$kakao$story$data$response$ProfileCommonType$StatusOption;

    // Maps enum ordinals to the case indexes used by switch statements.
    static {
        // Sized by the enum's constant count; constants not assigned below keep 0, so they match
        // none of the numbered cases.
        int[] settingOptionMap = new int[ProfileCommonType.SettingOption.values().length];
        // Each assignment sits in its own try, so a constant absent at run time, raising
        // NoSuchFieldError, skips only its own entry.
        try {
            settingOptionMap[ProfileCommonType.SettingOption.GO_TO_ARTICLE_CONTROL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            settingOptionMap[ProfileCommonType.SettingOption.SHARE_VIA_TALK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingOptionMap[ProfileCommonType.SettingOption.COPY_STORY_URL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            settingOptionMap[ProfileCommonType.SettingOption.STORY_PERMISSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$kakao$story$data$response$ProfileCommonType$SettingOption = settingOptionMap;
        // Only SET_NOTE gets an index; every other status option maps to 0.
        int[] statusOptionMap = new int[ProfileCommonType.StatusOption.values().length];
        try {
            statusOptionMap[ProfileCommonType.StatusOption.SET_NOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$kakao$story$data$response$ProfileCommonType$StatusOption = statusOptionMap;
    }
}
