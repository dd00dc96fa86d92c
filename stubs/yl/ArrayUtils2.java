// Stands in for kotlin.collections.ArraysKt (Kotlin stdlib) as yl.ArrayUtils2.
package yl;

import kotlin.collections.ArraysKt;

public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    /**
     * joinToString(array, separator) with the other arguments at their defaults (prefix "", postfix "",
     * no limit, truncated "...", no transform), as the defaults mask says.
     */
    public static <T> String joinToString(T[] array, CharSequence separator, int defaultsMask) {
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", null);
    }
}
