/*
 * Enumerates feed view kinds, each holding a fixed string code that getCode returns. getEntries
 * gives the constants in declaration order as a Kotlin EnumEntries list, built once from values()
 * when the enum loads.
 */
package co.dalleno.carousel.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import viewtype.ViewTypeDataCompanion;

public enum ViewTypeData {
    UNKNOWN(""),

    CONTENT("FEED_CONTENT"),

    SHORTS("FEED_SHORTS"),

    BANNER("IMAGE_BANNER");

    private static final EnumEntries<ViewTypeData> entries = EnumEntriesKt.enumEntries(values());
    public static final ViewTypeDataCompanion Companion = new ViewTypeDataCompanion();

    private final String code;

    ViewTypeData(String code) {
        this.code = code;
    }

    public static EnumEntries<ViewTypeData> getEntries() {
        return entries;
    }

    public final String getCode() {
        return code;
    }
}
