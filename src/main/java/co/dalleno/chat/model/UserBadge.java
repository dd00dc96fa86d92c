package co.dalleno.chat.model;

import com.google.gson.internal.b_2;

import chatmodel.UserBadgeCompanion;

import enums.EnumEntryList;

/**
 * Each constant pairs with a fixed string code, read through getCode; PURCHASED is the only badge
 * besides UNKNOWN.
 */
public enum UserBadge {
    UNKNOWN(""),

    PURCHASED("purchased");

    private static final EnumEntryList<UserBadge> entries = b_2.i(values());
    public static final UserBadgeCompanion Companion = new UserBadgeCompanion();

    private final String code;

    UserBadge(String code) {
        this.code = code;
    }

    public static EnumEntryList<UserBadge> getEntries() {
        return entries;
    }

    public final String getCode() {
        return code;
    }
}
