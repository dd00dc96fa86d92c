/*
 * Describes one media item's URL, type and thumbnail, each defaulting to empty.
 */
package com.kakao.story.data.response

import app.serialization.ApiValue

data class Multimedia(
    val url: String = "",
    @ApiValue("mediaType") val mediaType: String = "",
    val thumbnail: String = ""
)
