@file:JvmName("HttpProviderErrors")

package http

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspending form of HttpProvider.onError2 for Kotlin callers: hands cause to onError on the
 * main dispatcher and returns when it has run (at once when onError is null).
 */
suspend fun HttpProvider.onError2(cause: Throwable, onError: ((Nothing) -> Unit)?) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        onError2(cause, continuation, onError)
    }
}
