/*
 * Wraps a single SchemeResponse that sits under the JSON key response.
 */
package com.kakao.story.data.response

data class AppSchemeResponse(
    val response: SchemeResponse
)
