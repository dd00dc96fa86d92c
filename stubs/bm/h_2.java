// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib, its Iterables part) under its renamed name bm.h_2.
package bm;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    private h_2() {
    }

    /** collectionSizeOrDefault(iterable, 10): the size of a collection, else 10 */
    public static int h1(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
