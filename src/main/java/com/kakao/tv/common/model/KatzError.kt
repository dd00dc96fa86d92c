/*
 * Describes an error with optional check, meta and fallback URLs, and can be serialized.
 */
package com.kakao.tv.common.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class KatzError(
        val code: String?,
        val message: String,
        val checkUrl: String?,
        val additionalInfo: AdditionalInfo?,
        val metaUrl: String?,
        var needCheck: Boolean = false
) : Serializable {
    /**
     * Prefers checkUrl, and uses additionalInfo's url only when checkUrl is null.
     */
    fun getCheckUrlForPlayer(): String? = checkUrl ?: additionalInfo?.url
}
