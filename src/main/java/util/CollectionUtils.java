package util;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** List helpers called from Kotlin callers with a predicate function. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Removes every element that the predicate accepts; true when any was removed. */
    public static <T> boolean removeIf(List<T> list, Function1<? super T, Boolean> predicate) {
        if (list == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (Boolean.TRUE.equals(predicate.invoke(it.next()))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
