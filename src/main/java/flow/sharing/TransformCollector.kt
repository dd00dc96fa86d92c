/*
 * Runs transform on each value as a side effect and then passes that same value on unchanged.
 */
package flow.sharing

import kotlinx.coroutines.flow.FlowCollector

internal class TransformCollector<T>(
	private val downstream: FlowCollector<T>,
	private val transform: suspend (T) -> Unit,
) : FlowCollector<T> {

	override suspend fun emit(value: T) {
		transform(value)
		downstream.emit(value)
	}
}
