/*
 * Holds a playback check result: code, check URL, whether a check is needed, and a message.
 */
package com.kakao.tv.player.models.klimt

import androidx.annotation.Keep

/**
 * needCheck defaults to false, and message is never null.
 */
@Keep
internal data class PlayingInfo (
        val code: String? = null,
        val checkUrl: String? = null,
        val needCheck: Boolean = false,
        val message: String = ""
)
