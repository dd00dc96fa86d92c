/*
 * Wraps a response whose template_msg field stays an unparsed Gson JsonObject, null when absent.
 */
package com.kakao.tv.player.models.kakaoLink

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
internal data class KakaoLinkResponse(
        @SerializedName("template_msg") val templateMsg: JsonObject? = null
)
