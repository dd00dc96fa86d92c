package com.kakao.story.data.response

/**
 * Holds a watermark image's base side, an optional URL and an optional point.
 */
data class WatermarkImg(
    val baseSide: Int,
    val url: String?,
    val point: DevicePoint?
)
