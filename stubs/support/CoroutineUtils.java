// Stands in for kotlin.enums.EnumEntriesKt (Kotlin stdlib) under its renamed name support.CoroutineUtils:
// entriesOf builds the entries list of an enum from its values().
package support;

import entries.EnumEntryList;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** enumEntries */
    public static <E extends Enum<E>> EnumEntryList<E> entriesOf(E[] entries) {
        return new EnumEntryList<>(entries);
    }
}
