/*
 * Wraps upstream so that each collection runs transform on every value before the collector
 * receives it.
 */
package flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransformFlow(
	private val transform: suspend (Any?) -> Unit,
	private val upstream: Flow<Any?>
) : Flow<Any?> {

	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(TransformCollector(collector, transform))
	}
}
