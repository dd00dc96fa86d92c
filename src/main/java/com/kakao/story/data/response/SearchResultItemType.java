/*
 * Six search result kinds, each bound to a lowercase wire name through ApiValue, with a Kotlin
 * EnumEntries view for listing them.
 */
package com.kakao.story.data.response;

import kotlin.enums.EnumEntries;

import app.serialization.ApiValue;
import kotlin.enums.EnumEntriesKt;

public enum SearchResultItemType {
    @ApiValue("profile")
    PROFILE,
    @ApiValue("channel")
    CHANNEL,
    @ApiValue("hashtag")
    HASHTAG,
    @ApiValue("location")
    LOCATION,
    @ApiValue("activity")
    ACTIVITY,
    @ApiValue("story_teller")
    STORY_TELLER;
    
    /**
     * Built once from values() when the class initializes; getEntries returns this shared list
     * rather than a fresh array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SearchResultItemType> getEntries() {
        return $ENTRIES;
    }
}
