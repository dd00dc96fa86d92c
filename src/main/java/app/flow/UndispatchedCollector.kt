/*
 * Wraps a FlowCollector: each emitted value goes to a helper together with the context, a state
 * value derived once from it at construction, and a lambda that forwards to the wrapped collector.
 */
package app.flow

import androidx.datastore.preferences.protobuf.g1_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import coroutines.context.x_2

class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val contextState: Any = x_2.b(context)
    private val emitRef: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        // Emits into the downstream collector within the given context without dispatching
        g1_2.g0(context, value, contextState, emitRef)
    }
}
