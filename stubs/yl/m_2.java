// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib, its MutableCollections part) under its
// renamed name yl.m_2.
package yl;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    private m_2() {
    }

    /** addAll(destination, elements): the elements come first in these calls */
    public static <T> boolean k0(Iterable<? extends T> elements, Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, elements);
    }
}
