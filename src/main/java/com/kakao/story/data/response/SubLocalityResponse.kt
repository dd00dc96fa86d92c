/*
 * Holds an optional sub-locality name, which defaults to null.
 */
package com.kakao.story.data.response

data class SubLocalityResponse(val subLocalityName: String? = null)
