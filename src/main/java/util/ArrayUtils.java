package util;

import java.util.Collection;

/**
 * Membership check over a collection that may be null: a null collection contains nothing.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Whether the collection holds an element equal to value; false for a null collection. */
    public static <T> boolean contains(T value, Collection<? extends T> collection) {
        return collection != null && collection.contains(value);
    }
}
