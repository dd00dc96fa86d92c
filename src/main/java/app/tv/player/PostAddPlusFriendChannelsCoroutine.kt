/*
 * Posts an add-channels request and reports the outcome: a successful body is parsed by Gson into
 * HttpResponse and delivered to onSuccess on the main thread, while a failed status or any thrown
 * exception is passed with onFailure to errorHandler.onError2.
 */
package app.tv.player

import androidx.datastore.preferences.protobuf.g1_2
import http.HttpProvider
import http.onError2
import app.ktv.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.brand.HttpRequest
import net.jalvovia.HttpResponse

suspend fun postAddPlusFriendChannelsCoroutine(
    errorHandler: HttpProvider,
    request: HttpRequest,
    onSuccess: (HttpResponse?) -> Unit,
    onFailure: (Throwable?) -> Unit
) {
    try {
        val response = request.execute()
        if (response.isSuccessful()) {
            // A Gson parse failure throws to the catch below, so the error goes to
            // errorHandler.onError2 and onSuccess is not called.
            val parsedResult = GsonProvider.getGson().fromJson(response.bodyString(), HttpResponse::class.java)

            // The success callback runs on the main thread
            withContext(Dispatchers.Main) {
                onSuccess(parsedResult)
            }
        } else {
            val cc: Throwable? = errorHandler.toKatzException(response)

            if (cc != null) {
                errorHandler.onError2(cc, onFailure)
            } else {
                // An unmapped failed response is logged and reaches onFailure as an exception.
                g1_2.n("invoke unhandled error response $response")
                errorHandler.onError2(IllegalStateException("unhandled error response $response"), onFailure)
            }
        }
    } catch (e: Exception) {
        // Exceptions from onSuccess are rethrown by withContext and end up here too.
        errorHandler.onError2(e, onFailure)
    }
}
