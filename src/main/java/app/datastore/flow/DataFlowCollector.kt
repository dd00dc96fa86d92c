/*
 * Turns the store's state flow into a flow of plain values. A starting state that is not Data
 * sends a read request first, then a starting state that is neither Data nor WriteException is
 * skipped until it changes.
 */
package app.datastore.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

class DataFlowCollector<T>(private val store: SingleProcessDataStore<T>) {

    suspend operator fun invoke(collector: FlowCollector<T>) {
        val initialState = store.state.value
        if (initialState !is Data) {
            store.messages.offer(SingleProcessDataStore.Message.ReadData(initialState))
        }
        // Skip the state seen at subscription time until it changes, then emit the data of each state
        store
            .state
            .dropWhile(SameStateCheck(initialState))
            .collect(MappedFlowCollector(collector))
    }

    class SameStateCheck<T>(private val initialState: State<T>) : suspend (State<T>) -> Boolean {

        override suspend fun invoke(state: State<T>): Boolean {
            // A Data or WriteException starting state is passed on at once. Any other starting
            // state is dropped only while that same object, compared by identity, is still
            // current.
            return initialState !is Data && initialState !is WriteException && state === initialState
        }
    }
}
