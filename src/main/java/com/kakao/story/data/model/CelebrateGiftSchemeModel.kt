/*
 * Immutable wrapper around a single nullable scheme string.
 */
package com.kakao.story.data.model

data class CelebrateGiftSchemeModel(
        val scheme: String?
)
