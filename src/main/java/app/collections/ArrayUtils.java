package app.collections;

/** Array helpers: lookup by value, safe lookup by index, and the last index. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The index of the first element equal to value, or -1. */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The element at index, or null when the index is outside the array. */
    public static <T> T getOrNull(int index, T[] array) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /** The last valid index: length - 1, so -1 for an empty array. */
    public static <T> int lastIndex(T[] array) {
        return array.length - 1;
    }
}
