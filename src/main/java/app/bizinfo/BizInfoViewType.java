/*
 * Tells item rows from header rows, with an entries list built once from values().
 */
package app.bizinfo;

import kotlin.enums.EnumEntriesKt;

public enum BizInfoViewType {
    ITEM,
    HEADER;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<BizInfoViewType> getEntries() {
        return $ENTRIES;
    }
}
