/*
 * Executes one HTTP request and parses a successful body into KatzPlay. It wraps the play with the
 * response cookies in WithCookie, so the caller receives both, and passes that to onSuccess on the
 * main dispatcher.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.common.model.katz.KatzPlay
import http.HttpProvider
import http.onError2
import http.WithCookie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RequestPlayContinuation(
    provider: HttpProvider,
    request: HttpRequest,
    onSuccess: (WithCookie<KatzPlay>) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    try {
        val response = request.execute()
        if (response.isSuccessful()) {
            val play = GsonProvider.getGson().fromJson(response.bodyString(), KatzPlay::class.java)
            // The cookies come from the same response as the body, so they stay paired with this
            // play result.
            val cookie = WithCookie<KatzPlay>(response.cookies, play)
            withContext(Dispatchers.Main) { onSuccess(cookie) }
            return
        }
        val katzException = provider.toKatzException(response)
        if (katzException != null) {
            provider.onError2(katzException, onFailure)
            // The early return keeps the mapped error from also being reported as the unhandled
            // fallback below.
            return
        }
        g1_2.n("invoke unhandled error response $response")
        provider.onError2(IllegalStateException("unhandled error response $response"), onFailure)
    } catch (e: Exception) {
        provider.onError2(e, onFailure)
    }
}
