/*
 * Names where a screen was opened from, each constant carrying a lowercase string that getFrom
 * returns. setFrom changes the string on the shared enum constant, so the new value is seen by
 * every user of that constant in the process.
 */
package com.kakao.story.ui.widget;

import kotlin.enums.EnumEntriesKt;

public enum ReferrerType {
    HOME("home"),
    ARTICLE("article"),
    RECOMMENDED("recommended"),
    SEARCH("search"),
    MUTUAL_LIST("mutual_list"),
    LIKES("likes"),
    WITH_TAGS("with_tags"),
    SHARES("shares"),
    SUGGEST_FEED("suggest_feed"),
    GROUP_DETAIL("group_detail"),
    OTHERS_F_LIST("others_f_list"),
    FRIEND("friend"),
    FEED("feed");

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private String from;

    ReferrerType(String from) {
        this.from = from;
    }

    public static kotlin.enums.EnumEntries<ReferrerType> getEntries() {
        return $ENTRIES;
    }

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        this.from = from;
    }
}
