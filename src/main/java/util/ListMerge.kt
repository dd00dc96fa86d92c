package util

/**
 * The items of incoming that existing does not already hold (by equals), in their order, with
 * repeats inside incoming dropped too. Used to append or prepend a page without duplicates.
 */
fun <T> mergeUnique(existing: List<T>, incoming: List<T>): MutableList<T> {
    val seen = HashSet<T>(existing)
    val result = ArrayList<T>()
    for (item in incoming) {
        if (seen.add(item)) {
            result.add(item)
        }
    }
    return result
}
