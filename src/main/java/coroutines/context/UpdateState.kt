/*
 * Fold step used when a context holds several ThreadContextElements. Each one is updated against
 * state.context, and its old value and the element are stored at the next index in fold order.
 * restoreThreadContext later walks these entries in reverse.
 */
package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * [state] 를 업데이트한다.
 * 각 ThreadContextElement 와 그 이전 값을 [state] 에 기록한다.
 */
internal object UpdateState : Lambda<ThreadState>(2), Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        @Suppress("NAME_SHADOWING") val state = state
        if (element is ThreadContextElement<*>) {
            val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
            val i = state.index
            state.values[i] = oldValue
            state.index = i + 1
            state.elements[i] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
