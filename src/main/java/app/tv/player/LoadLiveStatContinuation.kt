/*
 * Executes one HTTP request and parses a successful body into LiveStat, passing it to onSuccess on
 * the main dispatcher. Errors reach onFailure through provider.onError2.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.player.models.livelink.LiveStat
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadLiveStatContinuation(
    provider: HttpProvider,
    request: HttpRequest,
    onSuccess: (LiveStat) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    try {
        val response = request.execute()
        // The only success path is when the body is parsed and delivered; it returns early so
        // neither error branch runs.
        if (response.isSuccessful()) {
            val liveStat = GsonProvider.getGson().fromJson(response.bodyString(), LiveStat::class.java)
            withContext(Dispatchers.Main) {
                onSuccess(liveStat)
            }
            return
        }
        // A null result here means the response has no known mapping, which selects the generic
        // fallback below.
        val katzException = provider.toKatzException(response)
        if (katzException != null) {
            provider.onError2(katzException, onFailure)
        } else {
            g1_2.n("invoke unhandled error response $response")
            provider.onError2(IllegalStateException("unhandled error response $response"), onFailure)
        }
    } catch (e: Exception) {
        // The catch covers failures in execute, in JSON parsing and in onSuccess itself.
        provider.onError2(e, onFailure)
    }
}
