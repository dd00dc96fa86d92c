// Stands in for kotlin.enums.EnumEntriesKt (Kotlin stdlib) under its renamed name common.CoroutineUtils;
// the member hands on to the EnumEntriesKt member it stands for.
package common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
