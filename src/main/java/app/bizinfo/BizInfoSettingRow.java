/*
 * Describes one row of the business-info settings list: its kind (plain item, clickable item or
 * footer), an index, a label and an extra string.
 */
package app.bizinfo;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoSettingRow {
    public final ItemType itemType;
    public final int index;
    public final String label;
    public final String extra;

    public enum ItemType {
        ITEM,
        CLICKABLE_ITEM,
        FOOTER;

        /**
         * Built once from values() and shared by every getEntries call.
         */
        private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<ItemType> getEntries() {
            return $ENTRIES;
        }
    }

    // Bits 2 and 4 of mask select the defaults for index and label.
    public BizInfoSettingRow(ItemType itemType, int index, String label, int mask) {
        // Example: mask 6 gives index 0 and an empty label, while mask 0 keeps both arguments;
        // extra is set empty on this path whatever mask is.
        this(itemType, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? "" : label, "");
    }

    public BizInfoSettingRow(ItemType itemType, int index, String label, String extra) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.itemType = itemType;
        this.index = index;
        this.label = label;
        this.extra = extra;
    }
}
