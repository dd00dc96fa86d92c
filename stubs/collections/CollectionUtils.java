// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) under its renamed name
// collections.CollectionUtils: the element comes first in these calls; each member hands on to the
// CollectionsKt member it stands for.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** contains: false for a null iterable. */
    public static <T> boolean containsTag(T element, Iterable<? extends T> iterable) {
        return iterable != null && CollectionsKt.contains(iterable, element);
    }

    /** addAll: the elements come first, then the collection they are added to. */
    public static <T> boolean addAll(Iterable<? extends T> elements, java.util.Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, elements);
    }

    /** collectionSizeOrDefault with Kotlin's default of 10 for an iterable that is no collection. */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
