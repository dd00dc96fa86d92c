package com.kakao.story.data.response

/**
 * Holds two optional alert message strings, messageKr and messageEn, both defaulting to null.
 */
data class WriteAlertMessageResponse(
    val messageKr: String? = null,
    val messageEn: String? = null
)
