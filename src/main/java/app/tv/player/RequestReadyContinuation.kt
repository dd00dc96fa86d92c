/*
 * Executes one HTTP request and parses a successful body into KatzReady, passing it to onSuccess
 * on the main dispatcher. Error responses and exceptions go through provider.onError2 with
 * onFailure.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.common.model.katz.KatzReady
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RequestReadyContinuation(
    provider: HttpProvider,
    request: HttpRequest,
    onSuccess: (KatzReady) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    try {
        val response = request.execute()
        if (response.isSuccessful()) {
            val ready = GsonProvider.getGson().fromJson(response.bodyString(), KatzReady::class.java)
            // Only the callback is switched to the main dispatcher; the request and the parsing
            // stay on the calling coroutine's context.
            withContext(Dispatchers.Main) {
                onSuccess(ready)
            }
            return
        }
        // Error responses get a KatzException when the provider can map them, and an
        // IllegalStateException otherwise.
        val katzException = provider.toKatzException(response)
        if (katzException != null) {
            provider.onError2(katzException, onFailure)
        } else {
            g1_2.n("invoke unhandled error response $response")
            provider.onError2(IllegalStateException("unhandled error response $response"), onFailure)
        }
    } catch (e: Exception) {
        // The catch also covers a parse failure on a successful response, which is reported the
        // same way as a network error.
        provider.onError2(e, onFailure)
    }
}
