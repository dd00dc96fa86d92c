package com.kakao.story.data.model

/**
 * Holds one immutable flag. Equality and copy come from the data class.
 */
data class ProfileAvailable(
        val available: Boolean)
