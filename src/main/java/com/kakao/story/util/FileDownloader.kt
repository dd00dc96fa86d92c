/*
 * Runnable that opens an HTTP connection and copies the response body into a file output, using 16
 * KiB buffers for both streams and for each read. Another thread can set cancelled to stop the
 * copy between reads. Every failure in run surfaces as a NullPointerException.
 */
package com.kakao.story.util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class FileDownloader : Runnable {
    @JvmField
    var cancelled = false

    override fun run() {
        val url = try {
            URL(null)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            throw NullPointerException()
        }

        val connection = url.openConnection() as HttpURLConnection
        // Both timeouts are 16384 milliseconds.
        connection.connectTimeout = 16 * 1024
        connection.readTimeout = 16 * 1024
        connection.connect()

        val output = BufferedOutputStream(FileOutputStream(null as File?), 16 * 1024)
        try {
            BufferedInputStream(connection.inputStream, 16 * 1024).use { input ->
                try {
                    output.use {
                        val buffer = ByteArray(16 * 1024)
                        var length = 0

                        while (true) {
                            if (cancelled) throw NullPointerException()

                            // read returns -1 at end of stream, which leaves the loop through
                            // break.
                            length = input.read(buffer, 0, 16 * 1024)
                            if (length != -1) {
                                output.write(buffer, 0, length)
                                val contentLength = connection.contentLength

                                throw NullPointerException()
                            } else break
                        }
                    }
                } catch (e: Exception) {
                    throw NullPointerException()
                }
            }
        } catch (e: Exception) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
