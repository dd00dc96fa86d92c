/*
 * Holds only the RawData fields for a live stream: pvt, video location and VMAP request.
 */
package com.kakao.tv.player.models.klimt

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.kakao.tv.player.models.VideoLocation
import com.kakao.tv.player.models.pvt.Pvt

/**
 * Unlike ClipRawData, it has no vid, outputs or start position; vmapJsonObject maps from vmapReq.
 */
@Keep
internal data class LiveRawData(
        override val pvt: Pvt? = null,
        override var videoLocation: VideoLocation? = null,
        @SerializedName("vmapReq") override var vmapJsonObject: JsonObject? = null
) : RawData
