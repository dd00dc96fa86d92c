package com.kakao.story.data.response

/**
 * Where a challenge watermark is stamped, in server units (the renderer scales them by 1.5); 0
 * means unset.
 */
data class WatermarkPoint(
    val x: Int = 0,
    val y: Int = 0
)
