package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds one element plus the rest of the context in left; lookups walk from element toward the
 * innermost left.
 */
class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The outermost match is returned, so an element nearer the head shadows one with the
            // same key further left.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The innermost left is not a CombinedContext, so it answers for the key directly.
                return next[key]
            }
        }
    }

    /**
     * Folds the innermost element first, so elements come out in insertion order; toString relies
     * on this.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // Only the first match is removed; left is returned without searching it further.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // The key was absent, so this is returned unchanged instead of rebuilding the chain.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    // Number of elements in the chain; the innermost left context counts as one.
    private val size: Int
        get() {
            var cur = this
            var count = 2
            while (true) {
                cur = cur.left as? CombinedContext ?: return count
                count++
            }
        }

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    /**
     * Returns `true` if this combined context equals to the given [other] context.
     * Two contexts are equal if they contain the same set of elements.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // fast path -- check full size first
        if (other is CombinedContext && other.size == size) {
            // slow path -- check elements one by one
            var cur = this
            while (true) {
                if (!other.contains(cur.element)) return false
                val next = cur.left
                if (next is CombinedContext) {
                    cur = next
                } else {
                    return other.contains(next as Element)
                }
            }
        } else {
            return false
        }
    }

    /**
     * Recursion makes this the sum of all element hashes, which ignores order just as equals does.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
