package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import app.player.tracking.WrappedText

/**
 * 현재 쓰레드 [context] 을 [oldState] 으로 복원한다.
 * [updateThreadContext] 에서 반환된 값을 [oldState] 으로 사용한다.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    // Identity check: no element was updated, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restores in reverse of the order UpdateState filled the arrays, so the last element
        // updated is the first restored.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // The single-element case keeps only the old value, so the element is looked up again. The
        // context must still hold that same first element.
        val element = context.fold(null, findFirstElement) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

private val NO_THREAD_ELEMENTS = WrappedText("NO_THREAD_ELEMENTS")

private val findFirstElement = FindFirstElement

/**
 * [context] 에 ThreadContextElement 가 하나면 그 원소를, 아니면 원소의 개수를 반환한다.
 */
private fun countThreadElements(context: CoroutineContext): Any {
    // The result is 0, the lone element, or a count of at least 2, so it is never null.
    return context.fold(0, countAll)!!
}

private val countAll = CountAll

/**
 * [context] 의 ThreadContextElement 들을 업데이트하고, 복원에 쓸 상태를 반환한다.
 * [oldState] 은 원소의 개수 또는 단일 원소이며, null 이면 [context] 에서 새로 센다.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // Passing back an earlier count or element skips a second fold.
    val countOrElement = oldState ?: countThreadElements(context)
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // 원소가 없음
        // ThreadState is sized to this count, which must match the elements this fold visits.
        countOrElement is Int -> context.fold(ThreadState(context, countOrElement), updateState) // 원소가 여러 개
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context) // 원소가 하나
    }
}

private val updateState = UpdateState

/**
 * 여러 ThreadContextElement 원소와 각각의 이전 값을 담는다.
 */
internal class ThreadState(
        // 원소를 업데이트할 context
        @JvmField val context: CoroutineContext,
        // ThreadContextElement 원소 개수
        size: Int
        ) {
    // context 의 ThreadContextElement 원소들
    @JvmField val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<Any?>>(size)
    // 원소별로 복원할 이전 값
    @JvmField val values: Array<Any?> = Array<Any?>(size) { null }
    // 다음에 채울 index
    @JvmField var index = 0
}
