// Stands in for kotlin.enums.EnumEntriesKt (Kotlin stdlib) under its renamed name coroutines.CoroutineUtils;
// the member hands on to the EnumEntriesKt member it stands for.
package coroutines;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }

    /** enumEntries, under the name the enums of app.feed call it by */
    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
