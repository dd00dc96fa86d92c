// Stands in for kotlin.collections.ArraysKt (Kotlin stdlib) under its renamed name yl.j_2.
package yl;

import kotlin.collections.ArraysKt;

public final class j_2 {
    private j_2() {
    }

    /** contains(array, element) */
    public static <T> boolean f0(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }

    /** getOrNull(array, index) */
    public static <T> T h0(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }
}
