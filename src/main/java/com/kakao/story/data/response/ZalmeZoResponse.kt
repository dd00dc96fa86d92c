package com.kakao.story.data.response

/**
 * zalmeZo may be null, and totalZalmeZoCount is not derived from its size.
 */
data class ZalmeZoResponse(
    val totalZalmeZoCount: Int,
    val nextSince: String,
    val zalmeZo: List<TalkFriendWithStory>?
)
