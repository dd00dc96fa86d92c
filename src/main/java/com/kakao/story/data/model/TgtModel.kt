/*
 * Holds a token string together with its expiry as a Long value.
 */
package com.kakao.story.data.model

data class TgtModel(
        val token: String,
        val expires: Long)
