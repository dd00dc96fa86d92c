/*
 * Video upload status: a code, an optional message and a percent, with zero defaults.
 */
package com.kakao.story.data.model

data class VideoUploadStatusModel(
        val code: Int = 0,
        val msg: String? = null,
        val percent: Int = 0
)
