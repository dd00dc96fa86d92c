package listutil;

import java.util.Collection;

/**
 * List helpers that accept a missing list.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** The number of elements, 0 for a null collection. */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
