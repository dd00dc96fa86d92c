/*
 * Runs one HTTP request, parses a successful body with Gson into RelateClipLinks and hands it to
 * onSuccess on the main thread, while a failed status or any thrown exception is passed with
 * onFailure to errorHandler.onError2.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import com.kakao.tv.player.models.relate.RelateClipLinks
import http.HttpProvider
import http.onError2
import app.ktv.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.brand.HttpRequest

suspend fun loadRecommendedClipLinksCoroutine(
    errorHandler: HttpProvider,
    request: HttpRequest,
    onSuccess: (RelateClipLinks?) -> Unit,
    onFailure: (Throwable?) -> Unit
) {
    try {
        // Runs on the caller's dispatcher; only the success callback switches threads.
        val response = request.execute()
        if (response.isSuccessful()) {
            // A parse error throws here and is caught below, so onSuccess is skipped.
            val parsedResult = GsonProvider.getGson().fromJson(response.bodyString(), RelateClipLinks::class.java)

            // The success callback runs on the main thread
            withContext(Dispatchers.Main) {
                onSuccess(parsedResult)
            }
        } else {
            val exc: Throwable? = errorHandler.toKatzException(response)

            if (exc != null) {
                errorHandler.onError2(exc, onFailure)
            } else {
                // When toKatzException yields null, a log line is written and onFailure gets an
                // exception.
                g1_2.n("invoke unhandled error response $response")
                errorHandler.onError2(IllegalStateException("unhandled error response $response"), onFailure)
            }
        }
    } catch (e: Exception) {
        // Also catches exceptions thrown by onSuccess, because withContext rethrows them to this
        // caller.
        errorHandler.onError2(e, onFailure)
    }
}
