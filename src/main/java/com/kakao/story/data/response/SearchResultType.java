/*
 * Five search result kinds, each with a fixed one-letter meta code, plus a Kotlin EnumEntries view
 * built once from values().
 */
package com.kakao.story.data.response;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SearchResultType {
    HOT("P"),
    PROFILE("S"),
    TAG("T"),
    LOCATION("L"),
    ARTICLE("A");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set only by the constructor and read through getMetaCode.
     */
    private final String metaCode;

    SearchResultType(String metaCode) {
        this.metaCode = metaCode;
    }

    public static EnumEntries<SearchResultType> getEntries() {
        return $ENTRIES;
    }

    public final String getMetaCode() {
        return this.metaCode;
    }
}
