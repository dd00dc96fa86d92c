/*
 * Describes an image by its url and vertical_align text; both may be null.
 */
package com.kakao.story.data.response

import com.google.gson.annotations.SerializedName as JsonProp

data class BiImage(
    val url: String?,

    @JsonProp("vertical_align")
    val verticalAlign: String?
)
