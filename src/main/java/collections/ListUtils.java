package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Small list helpers that accept null collections.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** A fixed-size list backed by the given elements. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        if (elements == null || elements.length == 0) {
            return new ArrayList<>();
        }
        return Arrays.asList(elements);
    }

    /** An immutable list of the one element. */
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    /** Whether the collection holds the item; false for a null collection. */
    public static boolean contains(Object item, Collection<?> collection) {
        return collection != null && collection.contains(item);
    }

    /** The number of elements, 0 for a null collection. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
