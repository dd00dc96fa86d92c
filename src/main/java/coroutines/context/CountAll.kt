package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * 쓰레드의 원소의 개수를 업데이트한다.
 * 첫 원소는 원소 자체로, 그 다음부터는 개수로 센다.
 */
object CountAll : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(last: Any?, element: CoroutineContext.Element): Any? {
        val accumulated = last
        return when {
            element is ThreadContextElement<*> -> {
                // A non-Int accumulator is the single element seen so far and counts as 1. Three
                // elements fold as 0, element, 2, 3.
                val count = accumulated as? Int ?: 1
                if (count == 0) element else count + 1
            }
            else -> accumulated
        }
    }
}
