/*
 * Enumerates image size variants, each holding a query string that begins with a question mark and
 * names a type letter, a width and, for most, a height; getPostfix returns that string.
 */
package co.dalleno.common.android.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ImageType {
    NONE(""),

    F_W50_H50("?type=f&w=50&h=50"),

    F_W130_H130("?type=f&w=130&h=130"),

    F_W670_H670("?type=f&w=670&h=670"),

    F_W250_H250("?type=f&w=250&h=250"),

    F_W750_H750("?type=f&w=750&h=750"),

    /**
     * W_W560 is the only constant with type w and no height; every other non-empty postfix uses
     * type f with both sides.
     */
    W_W560("?type=w&w=560"),

    F_W450_H675("?type=f&w=450&h=675"),

    F_W360_H540("?type=f&w=360&h=540"),

    F_W270_H405("?type=f&w=270&h=405"),

    F_W1000_H1000("?type=f&w=1000&h=1000"),

    /**
     * Constants are not ordered by size (F_W670_H670 comes before F_W250_H250), so ordinal cannot
     * stand in for image size.
     */
    F_W750_H1125("?type=f&w=750&h=1125");

    private static final EnumEntries<ImageType> entries = EnumEntriesKt.enumEntries(values());

    private final String postfix;

    ImageType(String postfix) {
        this.postfix = postfix;
    }

    public static EnumEntries<ImageType> getEntries() {
        return entries;
    }

    public final String getPostfix() {
        return postfix;
    }
}
