/*
 * Adapts the ad module's HttpClient interface onto an HttpProvider base. get and post copy
 * timeouts, headers and params from the ad HttpRequest into an app.brand.HttpRequest builder, run
 * it inside a coroutine started with launch, and pass a successful response to the callback as an
 * AdResponse on the main dispatcher. Failed responses are turned into a Throwable by
 * toKatzException and sent through onError2, and exceptions thrown on the way take the same route.
 * The toKatzException override returns a KTVAdXmlException for requests whose Accept header is
 * application/xml.
 */
package ad.http

import ad.parser.ErrorResponseParser
import ad.network.HttpClient
import ad.network.HttpRequest
import androidx.datastore.preferences.protobuf.g1_2
import com.kakao.tv.ad.exception.KTVAdXmlException
import com.kakao.tv.ad.http.AdResponse
import http.HttpProvider
import http.onError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.jalvovia.HttpResponse

class AdHttpClient : HttpProvider(), HttpClient {

  override fun get(url: String, request: HttpRequest, callback: HttpClient.HttpCallback) {
    val r = app.brand.HttpRequest(app.brand.HttpRequest.Builder(url).apply {
      connectTimeout = request.connectTimeout
      readTimeout = request.readTimeout
      addHeaders(request.headers)
      params.putAll(request.params)
    })

    launch {
      try {
        val response = r.execute()
        if (response.isSuccessful) {
          // The headers come from response.request, the outgoing request, and are paired with the
          // status code and the whole body read as a string.
          val xml = AdResponse(response.request.headers, response.statusCode, response.bodyString())
          // The callback is switched to Dispatchers.Main, so onResponse runs on the main thread
          // whatever thread launch used.
          withContext(Dispatchers.Main) {
            callback.onResponse(xml)
          }
        } else {
          val cause = toKatzException(response)
          if (cause != null) {
            onError2(cause, callback::onError)
          } else {
            // When the base conversion gives no exception for a failed response, the response is
            // logged and a generic exception is passed to onError.
            g1_2.n("invoke unhandled error response $response")
            onError2(Exception("Unhandled error response: ${response.statusCode}"), callback::onError)
          }
        }
      } catch (exception: Exception) {
        // This catch also covers bodyString and onResponse, so an exception thrown by the callback
        // itself comes back through onError.
        onError2(exception, callback::onError)
      }
    }
  }

  override fun post(url: String, request: HttpRequest, body: String, callback: HttpClient.HttpCallback) {
    val r = app.brand.HttpRequest(app.brand.HttpRequest.Builder(url).apply {
        connectTimeout = request.connectTimeout
        readTimeout = request.readTimeout
        addHeaders(request.headers)
        params.putAll(request.params)
        // Only post sets a body and the POST method; get leaves both at the builder's defaults.
        this.body = body
        method = "POST"
    })

    launch {
      try {
        val response = r.execute()
        if (response.isSuccessful) {
          val xml = AdResponse(response.request.headers, response.statusCode, response.bodyString())
          withContext(Dispatchers.Main) {
            callback.onResponse(xml)
          }
        } else {
          val cause = toKatzException(response)
          if (cause != null) {
            onError2(cause, callback::onError)
          } else {
            g1_2.n("invoke unhandled error response $response")
            onError2(Exception("Unhandled error response: ${response.statusCode}"), callback::onError)
          }
        }
      } catch (exception: Exception) {
        onError2(exception, callback::onError)
      }
    }
  }

  // Requests that accept XML get an XML-specific error; everything else falls back to the base handling.
  override fun toKatzException(response: HttpResponse): Throwable? {
    return when {
      // An empty header map skips the Accept lookup and goes straight to the base conversion.
      response.request.headers.isEmpty() -> super.toKatzException(response)
      // An exact string match is needed, so a missing header or a value such as application/xml
      // with a charset uses the base handling.
      response.request.headers["Accept"] != "application/xml" -> super.toKatzException(response)
      else -> {
        val xml: String = response.bodyString()
        val exception: Throwable = KTVAdXmlException()
        val errorResponseParser = ErrorResponseParser(xml)
        synchronized(errorResponseParser) {
          try {
            errorResponseParser.parseErrorOutput(xml)
          } catch (ignored: Exception) {
          }
        }
        exception
      }
    }
  }
}
