/*
 * Executes one HTTP request and parses a successful body into KatzReadyNPlay. It pairs the result
 * with the response cookies in WithCookie and passes it to onSuccess on the main dispatcher.
 * Failed responses and exceptions go through provider.onError2 with onFailure.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.common.model.katz.KatzReadyNPlay
import http.HttpProvider
import http.onError2
import http.WithCookie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RequestReadyNPlayContinuation(
    provider: HttpProvider,
    request: HttpRequest,
    onSuccess: (WithCookie<KatzReadyNPlay>) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    try {
        val response = request.execute()
        if (response.isSuccessful()) {
            val play =
                GsonProvider.getGson().fromJson(response.bodyString(), KatzReadyNPlay::class.java)
            // The response cookies travel with the parsed result, so the caller gets both from a
            // single callback.
            val cookie = WithCookie<KatzReadyNPlay>(response.cookies, play)
            withContext(Dispatchers.Main) {
                onSuccess(cookie)
            }
            return
        }
        val katzException = provider.toKatzException(response)
        if (katzException != null) {
            provider.onError2(katzException, onFailure)
            // The return stops a mapped error from also being logged and reported as unhandled.
            return
        }
        g1_2.n("invoke unhandled error response $response")
        // The response text is embedded in the exception message, so onFailure can see which
        // response was not mapped.
        provider.onError2(IllegalStateException("unhandled error response $response"), onFailure)
    } catch (e: Exception) {
        provider.onError2(e, onFailure)
    }
}
