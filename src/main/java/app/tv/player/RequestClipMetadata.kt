/*
 * Executes a single request for clip metadata and passes the parsed ClipLinkResult to onSuccess on
 * the main dispatcher. Every failure ends in handler.onError2 with onError, by one of three paths:
 * a mapped exception from toKatzException, an IllegalStateException for a failed response it
 * cannot map, or any exception thrown while requesting, parsing or calling onSuccess.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.player.models.klimt.ClipLinkResult
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestClipMetadata(
    private val handler: HttpProvider,
    private val requester: HttpRequest,
    private val onSuccess: (ClipLinkResult) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    suspend fun execute() {
        try {
            val response = requester.execute()

            // Gson parsing runs before the switch to Dispatchers.Main, so only the onSuccess call
            // runs in the Main context.
            if (response.isSuccessful) {
                val metadata =
                        GsonProvider.getGson().fromJson<ClipLinkResult>(response.bodyString(), ClipLinkResult::class.java)
                withContext(Dispatchers.Main) {
                    onSuccess(metadata)
                }
                return
            }

            val err = handler.toKatzException(response)
            if (err != null) {
                handler.onError2(err, onError)
                return
            }

            // An unmapped failed response is logged and reaches onError as an exception.
            g1_2.n("invoke unhandled error response $response")
            handler.onError2(IllegalStateException("unhandled error response $response"), onError)
        } catch (e: Exception) {
            handler.onError2(e, onError)
        }
    }
}
