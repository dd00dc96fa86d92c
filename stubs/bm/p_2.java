// Stands in for kotlin.collections.EmptyList (Kotlin stdlib) under its renamed name bm.p_2: b is the shared
// empty, read-only list.
package bm;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class p_2 {
    public static final List b = CollectionsKt.emptyList();

    private p_2() {
    }
}
