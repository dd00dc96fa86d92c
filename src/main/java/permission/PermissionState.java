/*
 * Three-level permission result in which a partial grant counts as granted and not as denied.
 */
package permission;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionState {
    GRANTED,
    PARTIALLY_GRANTED,
    DENIED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PermissionState> getEntries() {
        return $ENTRIES;
    }

    public final boolean isDenied() {
        return this == DENIED;
    }

    public final boolean isGranted() {
        // PARTIALLY_GRANTED also counts as granted, so use isPartiallyGranted to tell the two
        // apart.
        return this == GRANTED || this == PARTIALLY_GRANTED;
    }

    public final boolean isPartiallyGranted() {
        return this == PARTIALLY_GRANTED;
    }
}
