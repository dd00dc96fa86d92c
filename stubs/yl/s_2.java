// Stands in for kotlin.collections.EmptyList (Kotlin stdlib) under its renamed name yl.s_2: b is the shared
// empty, read-only list.
package yl;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    public static final List b = CollectionsKt.emptyList();

    private s_2() {
    }
}
