/*
 * Builds and sends one HTTP request over HttpURLConnection and packs the reply into an
 * HttpResponse. A Builder collects the URL, timeouts, headers, form params and a raw body, and the
 * HttpRequest constructor takes those values over, sharing the builder's header and param maps.
 * execute() opens the connection, adds default headers and, for PUT, POST or PATCH, writes the
 * bytes from encodeBody(). It then reads the status, headers, cookies and the whole body,
 * unzipping it when the reply is marked gzip, and returns them together.
 */
package app.brand

import app.common.AppConfig
import app.ktv.SupportedLocales
import net.jalvovia.HttpResponse

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Locale
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class HttpRequest(builder: Builder) {

    val url: String = builder.url
    /**
     * Holds the builder's own map rather than a copy, so addHeader on the request also changes
     * Builder.headers.
     */
    val headers = builder.headers
    val params = builder.params
    val body: String = builder.body
    val method: String = builder.method
    val readTimeout = builder.readTimeout
    val connectTimeout = builder.connectTimeout

    class Builder(val url: String) {
        var connectTimeout = 5000
        var readTimeout = 5000
        val headers = HashMap<String, String>()
        val params = HashMap<String, String>()
        var body: String = ""
        var method = "GET"

        /**
         * A null map is ignored, and an entry whose key is already present replaces the earlier
         * value.
         */
        fun addHeaders(collection: HashMap<String, String>?) {
            collection?.let {
                headers.putAll(it)
            }
        }

        fun addParams(collection: HashMap<String, String>?) {
            collection?.let {
                params.putAll(it)
            }
        }
    }

    /**
     * Blank keys and null or empty values are dropped, so a header is never stored with an empty
     * value.
     */
    fun addHeader(key: String, value: String?) {
        if (key.isNotEmpty() && !value.isNullOrEmpty()) {
            headers[key] = value
        }
    }

    /**
     * Form params take precedence over the raw body: when any param exists, the body string is
     * ignored. Each pair is sent as key=value followed by '&', with both sides URL-encoded as
     * UTF-8, so {"q": "a b"} becomes "q=a+b&".
     */
    fun encodeBody(): ByteArray {
        return if (params.isNotEmpty()) {
            try {
                val data = StringBuilder()
                for (i in params) {
                    data.let {
                        it.append(URLEncoder.encode(i.key, "UTF-8"))
                        it.append('=')
                        it.append(URLEncoder.encode(i.value, "UTF-8"))
                        it.append('&')
                    }
                }
                data.toString().toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException("Encoding not supported: UTF-8", e)
            }
        } else {
            body.toByteArray(Charset.forName("UTF-8"))
        }
    }

    fun execute(): HttpResponse {
        val realUrl = URL(url)
        val connection = realUrl.openConnection() as HttpURLConnection

        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        connection.connectTimeout = connectTimeout
        connection.readTimeout = readTimeout
        connection.useCaches = false
        connection.doInput = true
        connection.defaultUseCaches = false

        if (realUrl.protocol == "https") {
            val httpsUrl = connection as HttpsURLConnection

            val context = SSLContext.getInstance("TLS")
            // Null key and trust managers make the context use the installed default ones.
            context.init(null, null, SecureRandom())

            httpsUrl.sslSocketFactory = context.socketFactory
        }

        // Sends the device locale's full tag only if its language matches one in
        // SUPPORTED_LOCALES. For example, de-DE gives "de-DE" when some supported locale has
        // language "de"; otherwise the header is "en-US".
        val language = Locale.getDefault().let { currentLocale ->
            if (SupportedLocales.SUPPORTED_LOCALES.any { it.language == currentLocale.language }) {
                currentLocale.toLanguageTag()
            } else Locale.US.toLanguageTag()
        }
        // These defaults are put into the same map as the caller's headers, so they replace any
        // caller value stored under the exact same key. The map is case-sensitive, so
        // "Accept-Encoding" and "accept-encoding" would both be kept and sent.
        this.addHeader("User-Agent", AppConfig.userAgent)
        this.addHeader("Accept-Language", language)
        this.addHeader("accept-encoding", "gzip")

        headers.forEach {
            connection.addRequestProperty(it.key, it.value)
        }

        connection.requestMethod = method

        // Only these three methods carry a body, and only when encodeBody() yields bytes. The
        // Content-Type follows the same choice encodeBody() makes: form-encoded when params exist,
        // JSON otherwise.
        if (method == "PUT" || method == "POST" || method == "PATCH") {
            val body = encodeBody()
            if (body.isNotEmpty()) {
                connection.doOutput = true
                connection.addRequestProperty(
                    "Content-Type",
                    if (params.isNotEmpty()) "application/x-www-form-urlencoded;charset=utf-8"
                    else "application/json;charset=utf-8"
                )
                // The body has to be fully written before the response code is read; use closes
                // the stream once the write is done.
                DataOutputStream(connection.outputStream).use {
                    it.write(body)
                }
            }
        }

        connection.connect()

        var statusCode = -1

        try {
            statusCode = connection.responseCode
        } catch(e: IOException) {
            // An unanswered authentication challenge is reported as 401
            val message = e.message
            if (!message.isNullOrEmpty() && message.contains("authentication challenge")) {
                statusCode = 401
            } else {
                throw e
            }
        }

        val headers = connection.headerFields
        val headerMap = HashMap<String, String>()

        // HttpURLConnection reports the status line under a null key, which is skipped here.
        // Several values for one header name are joined with " : ".
        if (headers != null && headers.isNotEmpty()) {
            headers.forEach { (key, values) ->
                if (!key.isNullOrEmpty() && key != "null") {
                    val valuesString = values?.joinToString(" : ") ?: ""
                    headerMap[key] = valuesString
                }
            }
        }

        // headerMap is case-sensitive, so both spellings of the header are tried.
        val contentEncoding = headerMap["Content-Encoding"] ?: headerMap["content-encoding"]
        val bodyStream = if (contentEncoding != null && contentEncoding.contains("gzip")) {
            GZIPInputStream(HttpResponse.ResponseStreams.getStream(connection))
        } else {
            HttpResponse.ResponseStreams.getStream(connection)
        }

        // Parses every Set-Cookie line and keeps only the cookies that have a non-empty value.
        val responseCookies = headers?.get("Set-Cookie").orEmpty().flatMap { headerValue ->
            HttpCookie.parse(headerValue).filter { !it.value.isNullOrEmpty() }
        }

        val responseBody: ByteArray
        val buffer: InputStream = BufferedInputStream(bodyStream)
        val baos = ByteArrayOutputStream()
        val block = ByteArray(1024)
        var read: Int

        // Reads in 1024-byte chunks until read() returns -1, so the whole body is held in memory
        // before the response is built.
        try {
            while (true) {
                read = buffer.read(block, 0, block.size)
                if (read < 0) break
                baos.write(block, 0, read)
            }
            responseBody = baos.toByteArray()
        } finally {
            // Errors while closing are ignored so they cannot replace the body already read or an
            // exception already in flight.
            try {
                baos.close()
                buffer.close()
            } catch (ex: IOException) {
            }
        }

        val result = HttpResponse(this, statusCode, headerMap, responseCookies, responseBody)

        return result
    }
}
