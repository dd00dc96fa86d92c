/*
 * Runs one HTTP request for a KatzAction and reports the outcome through the two callbacks.
 * execute must be called from a coroutine. A successful response body is parsed with Gson and
 * passed to onSuccess inside Dispatchers.Main. Non-success responses, and any exception thrown
 * along the way, go through handler.onError2 together with onError.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import app.brand.HttpRequest
import app.ktv.GsonProvider
import com.kakao.tv.common.model.katz.KatzAction
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestActionData(
    private val handler: HttpProvider,
    private val requester: HttpRequest,
    private val onSuccess: (KatzAction) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    suspend fun execute() {
        try {
            val response = requester.execute()

            if (response.isSuccessful) {
                val action = GsonProvider.getGson().fromJson<KatzAction>(response.bodyString(), KatzAction::class.java)
                withContext(Dispatchers.Main) {
                    onSuccess(action)
                }
                return
            }

            // toKatzException returns null when it has no matching exception for the response, and
            // that case falls through to the generic error below.
            val err = handler.toKatzException(response)
            if (err != null) {
                handler.onError2(err, onError)
                return
            }

            // A failed response toKatzException cannot map is logged and reaches onError as an
            // exception.
            g1_2.n("invoke unhandled error response $response")
            handler.onError2(IllegalStateException("unhandled error response $response"), onError)
        } catch (e: Exception) {
            handler.onError2(e, onError)
        }
    }
}
