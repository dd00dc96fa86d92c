package co.dalleno.carousel.data.model;

import com.google.gson.internal.b_2;

import enums.EnumEntryList;

import viewtype.ViewTypeDataCompanion;

/**
 * Each constant pairs with a fixed string code, read through getCode; the constant name and the
 * code differ for every entry.
 */
public enum ViewTypeData {
    UNKNOWN(""),

    CONTENT("FEED_CONTENT"),

    SHORTS("FEED_SHORTS"),

    BANNER("IMAGE_BANNER");

    /**
     * Built once, when the class initialises, from values().
     */
    private static final EnumEntryList<ViewTypeData> entries = b_2.i(values());
    public static final ViewTypeDataCompanion Companion = new ViewTypeDataCompanion();

    private final String code;

    ViewTypeData(String code) {
        this.code = code;
    }

    public static EnumEntryList<ViewTypeData> getEntries() {
        return entries;
    }

    public final String getCode() {
        return code;
    }
}
