/*
 * Copies an upstream flow into a shared flow, with the SharingStarted strategy deciding when
 * collection runs.
 */
package flow.sharing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest

internal class SharingLauncher(
    private val started: SharingStarted,
    private val upstream: Flow<Any?>,
    private val downstream: MutableSharedFlow<Any?>,
    private val replayValue: Any?,
) {

    suspend fun launchSharing(scope: CoroutineScope) {
        // Eagerly collects at once. Lazily waits for a first subscriber and then never stops. Any
        // other strategy turns subscriber counts into commands, drops repeated commands, and lets
        // collectLatest cancel running work when a new command arrives.
        when (started) {
            SharingStarted.Eagerly -> upstream.collect(downstream)
            SharingStarted.Lazily -> {
                // Suspends until the count first goes above zero, for example from 0 to 1.
                downstream.subscriptionCount.first { it > 0 }
                upstream.collect(downstream)
            }
            else -> started.command(downstream.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest(StartStopCollector(upstream, downstream, replayValue)::collect)
        }
    }
}
