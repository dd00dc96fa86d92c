/*
 * Result of a profile name check: an optional message and an integer status.
 */
package com.kakao.story.data.response

data class ProfileNameCheckResponse(
    val message: String?,
    val status: Int
)
