// Stands in for kotlin.collections.ArraysKt (kotlin-stdlib) under the renamed name util.FilterToast,
// which takes the index first: getOrNull hands on to ArraysKt.getOrNull.
package util;

import kotlin.collections.ArraysKt;

public final class FilterToast {

    private FilterToast() {
    }

    /** The element at index, or null when index is outside the array. */
    public static <T> T getOrNull(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }
}
