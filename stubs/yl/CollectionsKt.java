// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) as yl.CollectionsKt: withIndex yields
// yl.IndexedValue items through a yl.IndexingIterator, whose fields the callers read.
package yl;

import java.util.Iterator;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** withIndex(iterable) */
    public static <T> Iterable<IndexedValue<T>> withIndex(final Iterable<? extends T> iterable) {
        return new Iterable<IndexedValue<T>>() {
            @Override
            public Iterator<IndexedValue<T>> iterator() {
                return new IndexingIterator<T>(iterable.iterator());
            }
        };
    }
}
