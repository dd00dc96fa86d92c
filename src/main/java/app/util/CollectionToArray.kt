/*
 * Copies a collection into an array by iterating, without trusting collection.size. The array is
 * trimmed when the iterator yields fewer elements than size and grown when it yields more.
 */
package app.util

object CollectionToArray {

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY_ARRAY
        val it = collection.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                // count might be wrong
                if (!it.hasNext()) return result
                // The array grows by about half: (i*3+1) ushr 1 turns i = 4 into 6 and i = 10 into
                // 15.
                var newSize = (i * 3) + 1 ushr 1
                // For very large i, the product wraps and can give a size no larger than i. The
                // size is then capped at Int.MAX_VALUE - 2.
                if (newSize <= i) {
                    // overflow
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        // The caller's array is filled in place when it is big enough. Otherwise a new array of
        // the same component type and of length size is made.
        var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                // count might be wrong
                if (!it.hasNext()) return result
                var newSize = (i * 3) + 1 ushr 1
                if (newSize <= i) {
                    // overflow
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                if (result !== array) {
                    return result.copyOf<Any?>(i)
                }
                // When the caller's array has spare room, a null is written after the last element
                // to mark where the copy ends.
                result[i] = null
                return result
            }
        }
    }

    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any?>(0)
}
