/*
 * Comparator that orders values descending by calling compareTo on the second argument with the
 * first. Arguments are cast and null-checked as in the ascending comparator, and reversed() hands
 * back that comparator's shared instance.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseNaturalOrderComparator implements Comparator {

    public static final ReverseNaturalOrderComparator instance = new ReverseNaturalOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        return comparable2.compareTo(comparable);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.instance;
    }
}
