/*
 * Requests the playable location of a clip video, parses the body into a KatzVideoLocation and
 * passes it to onSuccess inside Dispatchers.Main. Every failure goes through handler.onError2
 * together with onError. That covers a non-success response mapped by toKatzException, a failed
 * response it cannot map (wrapped in an IllegalStateException), and any exception caught from the
 * request, the parse or the callback.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.common.model.katz.KatzVideoLocation
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestClipVideoLocation(
    private val handler: HttpProvider,
    private val requester: HttpRequest,
    private val onSuccess: (KatzVideoLocation) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    suspend fun execute() {
        try {
            val response = requester.execute()

            if (response.isSuccessful) {
                val urlStore = GsonProvider.getGson()
                    .fromJson<KatzVideoLocation>(response.bodyString(), KatzVideoLocation::class.java)
                withContext(Dispatchers.Main) {
                    onSuccess(urlStore)
                }
                return
            }

            val err = handler.toKatzException(response)
            if (err != null) {
                handler.onError2(err, onError)
                // Returning here keeps a mapped error from also being reported as unhandled below.
                return
            }

            // Unmapped failures are logged and reach onError as an exception.
            g1_2.n("invoke unhandled error response $response")
            handler.onError2(IllegalStateException("unhandled error response $response"), onError)
        } catch (e: Exception) {
            handler.onError2(e, onError)
        }
    }
}
