// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) under its renamed name
// collections.CollectionUtils3.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils3 {
    private CollectionUtils3() {
    }

    /** collectionSizeOrDefault with Kotlin's default of 10 for an iterable that is no collection. */
    public static <T> int sizeOrDefault(Iterable<? extends T> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
