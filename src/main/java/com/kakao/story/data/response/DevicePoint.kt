/*
 * Keeps an Android watermark position, which is null when absent.
 */
package com.kakao.story.data.response

data class DevicePoint(
    val android: WatermarkPoint?
)
