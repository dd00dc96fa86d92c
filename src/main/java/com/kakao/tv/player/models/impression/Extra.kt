/*
 * Holds a nextInterval value in seconds and the displayTitle, totalCcuCount and updateTime
 * strings, each with a default.
 */
package com.kakao.tv.player.models.impression

import androidx.annotation.Keep
import app.serialization.ApiValue

@Keep
data class Extra(
    @field:ApiValue("nextInterval")
    val nextIntervalSeconds: Long = 0L,
    val displayTitle: String? = null,
    val totalCcuCount: String? = null,
    val updateTime: String? = null
)
