/*
 * Turns an OkHttp callback into a ResponseListener call with the status code and the whole body as
 * one string. The body is gunzipped when Content-Encoding is gzip. Failures reach the listener as
 * code -600 with an empty body.
 */
package net

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class BodyCallback(listener: ResponseListener?) : Callback {
    private val listener: ResponseListener?

    init {
        this.listener = listener
    }

    override fun onFailure(call: Call, e: IOException) {
        // With a null listener, failures are dropped without notice.
        if (listener != null) {
            // -600 with an empty body tells the listener the call failed or its body could not be read.
            listener?.onResponse(-600, "")
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val responseCode = response.code
        val `is`: InputStream
        // GZIPInputStream reads the gzip header in its constructor, so a corrupt header throws
        // here; the response is closed and the failure path reports it.
        `is` = if ("gzip" == response.header("Content-Encoding")) {
            try {
                GZIPInputStream(response.body!!.byteStream())
            } catch (e: IOException) {
                response.close()
                onFailure(call, e)
                return
            }
        } else {
            response.body!!.byteStream()
        }
        val reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
        val sb = StringBuilder()
        // forEachLine strips line breaks, so a body "a\nb" reaches the listener as "ab".
        reader.forEachLine { line: String -> sb.append(line) }
        reader.close()
        val body = sb.toString()
        if (listener != null) {
            listener?.onResponse(responseCode, body)
        }
    }
}
