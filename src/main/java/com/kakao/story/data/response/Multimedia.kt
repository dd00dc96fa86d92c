package com.kakao.story.data.response

import sa.ApiValue

/**
 * Fields are non-null types and default to empty strings when omitted.
 */
data class Multimedia(
    val url: String = "",
    @ApiValue("mediaType") val mediaType: String = "",
    val thumbnail: String = ""
)
