/*
 * Holds a transform with its input, so invoking it with a scope runs transform(input).
 */
package app.datastore.flow

import kotlinx.coroutines.CoroutineScope

class TransformWriteContinuation(private val transform: suspend (t: Any?) -> Any?, private val input: Any?) {

    suspend operator fun invoke(scope: CoroutineScope) = transform(input)
}
