/*
 * Keeps app-level settings, currently the theme choice, in the "appsetting.preference" store,
 * reached through AppSettingProvider.get. setThemeSetting stores the option's ordinal rather than
 * its string, so reordering the enum constants would change what stored numbers mean.
 */
package com.kakao.story.data.preferences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.prefs2.CachedPreferences;

public final class AppSettingPreference extends CachedPreferences {

    public static final int $stable = 0;

    private AppSettingPreference() {
        super("appsetting.preference");
    }

    /**
     * 테마 설정 옵션
     */
    public enum ThemeSettingOption {
        DEFAULT("default"),
        LIGHT("light"),
        DARK("dark");

        /**
         * Built once from values(), in declaration order, and returned by getEntries.
         */
        private static final EnumEntries<ThemeSettingOption> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String string;

        ThemeSettingOption(String string) {
            this.string = string;
        }

        public static EnumEntries<ThemeSettingOption> getEntries() {
            return $ENTRIES;
        }

        public final String getString() {
            return string;
        }
    }

    public final void setThemeSetting(ThemeSettingOption themeSettingOption) {
        putInt("theme_setting", themeSettingOption.ordinal());
    }

    public static final class AppSettingProvider {
        public static AppSettingPreference get() {
            return CachedPreferences.getInstance(AppSettingPreference.class);
        }
    }
}
