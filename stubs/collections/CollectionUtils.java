// Stands in for kotlin.collections.CollectionsKt.contains (Kotlin stdlib) under its renamed name
// collections.CollectionUtils: the element comes first, and a null iterable contains nothing (the library
// member rejects null), so this one stays.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** contains: false for a null iterable. */
    public static <T> boolean containsTag(T element, Iterable<? extends T> iterable) {
        return iterable != null && CollectionsKt.contains(iterable, element);
    }
}
