/*
 * Provides a suspending helper that always throws the given exception, only after the caller has
 * truly suspended and been resumed.
 */
package app.net.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends, then rethrows e after resuming through the default dispatcher.
suspend fun suspendAndThrow(e: Exception) : Nothing {
  suspendCoroutineUninterceptedOrReturn<Nothing> {
    Dispatchers.Default.dispatch(it.context) {
      it.intercepted().resumeWithException(e)
    }
    // Returning this marker parks the caller; the dispatched block above resumes it later.
    COROUTINE_SUSPENDED
  }
}
