/*
 * Carries only a follower count, which defaults to zero when omitted.
 */
package com.kakao.story.data.model

data class FollowerResponse(val followerCount: Int = 0)
