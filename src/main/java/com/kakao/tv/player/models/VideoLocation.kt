/*
 * Pairs a playback URL with the video profile it belongs to; either may be null.
 */
package com.kakao.tv.player.models

import com.kakao.tv.player.common.SyriNiaEnums

internal data class VideoLocation(
        val url: String? = null,
        val profile: SyriNiaEnums.VideoProfile? = null
)
