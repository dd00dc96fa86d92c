/*
 * Enumerates content kinds, each holding an integer code that getCode returns, with getEntries
 * listing the constants in declaration order.
 */
package co.dalleno.carousel.domain.model;

import kotlin.enums.EnumEntriesKt;

import contenttype.ContentTypeCompanion;

import kotlin.enums.EnumEntries;

public enum ContentType {
    /**
     * Codes skip 1 (0, then 2 to 4), so ordinal and code match only for UNKNOWN; VIDEO_CLIP has
     * ordinal 1 but code 2.
     */
    UNKNOWN(0),

    VIDEO_CLIP(2),

    VIDEO_LIVE(3),

    VIDEO_LIVE_VOD(4);

    private static final EnumEntries<ContentType> entries = EnumEntriesKt.enumEntries(values());
    public static final ContentTypeCompanion Companion = new ContentTypeCompanion();

    private final int code;

    ContentType(int code) {
        this.code = code;
    }

    public static EnumEntries<ContentType> getEntries() {
        return entries;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Only VIDEO_LIVE gives true here; VIDEO_LIVE_VOD is reported by isLiveVod instead, so the two
     * checks never both hold.
     */
    public final boolean isLive() {
        return this == VIDEO_LIVE;
    }

    public final boolean isLiveVod() {
        return this == VIDEO_LIVE_VOD;
    }
}
