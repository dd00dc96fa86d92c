/*
 * Carries an optional URL that KatzError can fall back to.
 */
package com.kakao.tv.common.model

import androidx.annotation.Keep

@Keep
data class AdditionalInfo(
    val url: String? = null
)
