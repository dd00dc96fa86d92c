// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) as yl.CollectionUtils.
package yl;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** getOrNull(list, index) */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
