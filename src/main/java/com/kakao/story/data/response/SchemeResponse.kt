/*
 * Holds a single scheme string from a response.
 */
package com.kakao.story.data.response

data class SchemeResponse(val scheme: String)
