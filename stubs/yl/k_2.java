// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib, its Iterables part) under its renamed name
// yl.k_2.
package yl;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    private k_2() {
    }

    /** collectionSizeOrDefault(iterable, 10): the size of a collection, else 10 */
    public static int i0(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
