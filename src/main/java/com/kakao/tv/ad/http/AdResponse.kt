/*
 * Holds an HTTP response's headers, status code and body text.
 */
package com.kakao.tv.ad.http

import androidx.annotation.Keep

@Keep
data class AdResponse(
    val headers: Map<String, String>,
    val statusCode: Int,
    val bodyString: String
)
