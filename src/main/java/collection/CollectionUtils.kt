package collection

/** List helpers that take the change to make as a function of the list. */
object CollectionUtils {
    /** Applies the change to the list in place. */
    @JvmStatic
    fun <T> updateList(list: MutableList<T>, change: (MutableList<T>) -> Unit) {
        change(list)
    }
}
