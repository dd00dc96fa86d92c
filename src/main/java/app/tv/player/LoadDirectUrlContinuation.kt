/*
 * Executes one HTTP request and parses a successful body into AgeAuth with the shared Gson,
 * passing it to onSuccess on the main dispatcher. Error responses and thrown exceptions go through
 * provider.onError2 with onFailure.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.player.models.klimt.AgeAuth
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadDirectUrlContinuation(
    provider: HttpProvider,
    request: HttpRequest,
    onSuccess: (AgeAuth) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    try {
        val response = request.execute()
        if (response.isSuccessful()) {
            val urlAuth = GsonProvider.getGson().fromJson(response.bodyString(), AgeAuth::class.java)
            // onSuccess runs inside the try, so an exception it throws also reaches onFailure
            // through the catch.
            withContext(Dispatchers.Main) {
                onSuccess(urlAuth)
            }
            return
        }
        // When no KatzException is mapped from the response, the error falls back to a generic
        // IllegalStateException.
        val katzException = provider.toKatzException(response)
        if (katzException != null) {
            provider.onError2(katzException, onFailure)
        } else {
            g1_2.n("invoke unhandled error response $response")
            provider.onError2(IllegalStateException("unhandled error response $response"), onFailure)
        }
    } catch (e: Exception) {
        provider.onError2(e, onFailure)
    }
}
