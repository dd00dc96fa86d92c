/*
 * Acts on one sharing command: START copies upstream into the shared flow, and a reset either
 * clears the replay cache or emits the replay value.
 */
package flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand

internal class StartStopCollector(
    private val upstream: Flow<Any?>,
    private val downstream: MutableSharedFlow<Any?>,
    private val replayValue: Any?,
) {

    suspend fun collect(command: SharingCommand) {
        when (command) {
            SharingCommand.START -> upstream.collect(downstream)
            // An identity check against NOVALUE picks between clearing the cache and emitting
            // replayValue through tryEmit.
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> if (replayValue === NOVALUE) {
                downstream.resetReplayCache()
            } else {
                downstream.tryEmit(replayValue)
            }
            // STOP: the running collection is cancelled by collectLatest
            else -> Unit
        }
    }
}
