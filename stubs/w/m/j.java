// Stands in for kotlin.collections.EmptyList (Kotlin stdlib) under its older renamed name w.m.j: b_5 is the
// empty list instance.
package w.m;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j {
    public static final List<Object> b_5 = CollectionsKt.emptyList();

    private j() {
    }
}
