/*
 * Holds a nullable list of badged friends, their total count and nextSince.
 */
package com.kakao.story.data.response

data class TalkBadgeFriendsResponse(
    val badgedZalmeZo: List<TalkFriendWithStory>?,
    val totalBadgedZalmeZoCount: Int,
    val nextSince: String
)
