/*
 * Holds a challenge's hashtag, date and day, whether it is complete, and optional branding and
 * profile watermark images.
 */
package com.kakao.story.data.response

import com.google.gson.annotations.SerializedName as JsonProp

data class ChallengeInfoResponse(
    val hashtag: String?,
    val date: String?,
    val day: String?,

    @JsonProp("iscomplete")
    val isComplete: Boolean,

    val biImage: BiImage?,

    @JsonProp("profileWatermarkImg")
    val watermarkImg: WatermarkImg?
)
