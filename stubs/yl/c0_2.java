// Stands in for kotlin.collections.MapsKt (Kotlin stdlib) under its renamed name yl.c0_2.
package yl;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class c0_2 {
    private c0_2() {
    }

    /** putAll(map, pairs): each pair's first as key, second as value */
    public static <K, V> void f0(Iterable<? extends Pair<? extends K, ? extends V>> pairs, Map<? super K, ? super V> map) {
        MapsKt.putAll(map, pairs);
    }
}
