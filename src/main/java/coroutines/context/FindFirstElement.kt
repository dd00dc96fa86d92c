/*
 * Fold step that keeps the first ThreadContextElement found in a context. Once last is non-null it
 * is returned unchanged, and non-thread elements met before any thread element yield null.
 */
package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * context 에서 처음 만나는 ThreadContextElement 를 반환한다.
 */
object FindFirstElement : Lambda<ThreadContextElement<*>?>(2), Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(last: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        @Suppress("NAME_SHADOWING") val last = last
        return last ?: element as? ThreadContextElement<*>
    }
}
