// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) under its renamed name yl.q_2: each member
// hands on to the CollectionsKt function it stands for; G0 (withIndex) yields yl.v_2 items through a yl.x_2.
package yl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    private q_2() {
    }

    /** firstOrNull(list) */
    public static <T> T q0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** firstOrNull(iterable) */
    public static <T> T r0(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** getOrNull(list, index) */
    public static <T> T s0(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** lastOrNull(list) */
    public static <T> T w0(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** toCollection(iterable, destination) */
    public static <T, C extends Collection<? super T>> C B0(Iterable<? extends T> iterable, C destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /** toList(iterable) */
    public static <T> List<T> D0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** withIndex(iterable): each item an index and value pair */
    public static <T> Iterable<v_2<T>> G0(final Iterable<? extends T> iterable) {
        return new Iterable<v_2<T>>() {
            @Override
            public Iterator<v_2<T>> iterator() {
                return new x_2<T>(iterable.iterator());
            }
        };
    }
}
