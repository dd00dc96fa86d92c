/*
 * Comparator that orders values ascending by their own compareTo. Both arguments are cast to
 * Comparable and null-checked, so a null throws and a non-comparable value raises
 * ClassCastException. reversed() returns the shared descending instance rather than a wrapper.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class NaturalOrderComparator implements Comparator {

    public static final NaturalOrderComparator instance = new NaturalOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseNaturalOrderComparator.instance;
    }
}
