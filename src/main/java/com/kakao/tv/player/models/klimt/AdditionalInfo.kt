/*
 * Carries one optional URL, null unless the source supplies one.
 */
package com.kakao.tv.player.models.klimt

import androidx.annotation.Keep

@Keep
internal data class AdditionalInfo(
        val url: String? = null
)
