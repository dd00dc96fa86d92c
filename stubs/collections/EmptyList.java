// Stands in for kotlin.collections.EmptyList (kotlin-stdlib) under the renamed name
// collections.EmptyList: INSTANCE is the stdlib's empty list, typed raw so any element type takes it.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyList {

    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyList() {
    }
}
