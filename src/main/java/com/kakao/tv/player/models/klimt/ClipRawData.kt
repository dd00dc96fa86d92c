/*
 * Describes a clip's playback data: its vid, standard profile and output list, plus the video
 * location, pvt and VMAP request that RawData requires.
 */
package com.kakao.tv.player.models.klimt

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.kakao.tv.player.common.SyriNiaEnums
import com.kakao.tv.player.models.Output
import com.kakao.tv.player.models.VideoLocation
import com.kakao.tv.player.models.pvt.Pvt

/**
 * The vmapJsonObject value comes from the JSON key vmapReq; videoLocation, startPosition and
 * vmapJsonObject are var, so they can change after parsing.
 */
@Keep
internal data class ClipRawData(
        val vid: String? = null,
        val standardProfile: SyriNiaEnums.VideoProfile? = null,
        val outputList: List<Output>? = null,
        override var videoLocation: VideoLocation? = null,
        override val pvt: Pvt? = null,
        var startPosition: Int = 0,
        @SerializedName("vmapReq") override var vmapJsonObject: JsonObject? = null
) : RawData
