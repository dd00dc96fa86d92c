/*
 * Unwraps each store state for a downstream collector: Data passes its value on, read and write
 * failures rethrow their cause, and Initial raises an error.
 */
package app.datastore.flow

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<State<T>> {

    override suspend fun emit(value: State<T>) {
        when (value) {
            is ReadException -> throw value.cause
            is WriteException -> throw value.cause
            is Data -> {
                upstream.emit(value.value)
            }
            is Initial -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
    }
}
