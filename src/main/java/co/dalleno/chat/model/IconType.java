/*
 * Enumerates chat icon kinds, each holding a lowercase string code that getCode returns;
 * getEntries gives the constants in declaration order.
 */
package co.dalleno.chat.model;

import kotlin.enums.EnumEntriesKt;

import chatmodel.IconTypeCompanion;

import kotlin.enums.EnumEntries;

public enum IconType {
    UNKNOWN(""),

    FIRST("first"),

    /**
     * For GOLD_DRAW and WHITE_DRAW, name() and getCode() give quite different strings (draw1 and
     * draw2), so the two cannot be used in place of each other.
     */
    GOLD_DRAW("draw1"),

    WHITE_DRAW("draw2"),

    DICE("dice"),

    AUCTION("auction"),

    SURVEY("survey");

    private static final EnumEntries<IconType> entries = EnumEntriesKt.enumEntries(values());
    public static final IconTypeCompanion Companion = new IconTypeCompanion();

    private final String code;

    IconType(String code) {
        this.code = code;
    }

    public static EnumEntries<IconType> getEntries() {
        return entries;
    }

    public final String getCode() {
        return code;
    }
}
