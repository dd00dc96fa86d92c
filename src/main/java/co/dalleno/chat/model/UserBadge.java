/*
 * Enumerates chat user badges by string code: UNKNOWN holds an empty code and PURCHASED holds
 * purchased. getEntries gives both constants in declaration order, and getCode returns the code.
 */
package co.dalleno.chat.model;

import kotlin.enums.EnumEntriesKt;

import chatmodel.UserBadgeCompanion;

import kotlin.enums.EnumEntries;

public enum UserBadge {
    UNKNOWN(""),

    PURCHASED("purchased");

    private static final EnumEntries<UserBadge> entries = EnumEntriesKt.enumEntries(values());
    public static final UserBadgeCompanion Companion = new UserBadgeCompanion();

    private final String code;

    UserBadge(String code) {
        this.code = code;
    }

    public static EnumEntries<UserBadge> getEntries() {
        return entries;
    }

    public final String getCode() {
        return code;
    }
}
