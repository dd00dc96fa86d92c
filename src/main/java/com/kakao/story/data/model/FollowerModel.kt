/*
 * Pairs a follower id, zero by default, with an optional profile.
 */
package com.kakao.story.data.model

data class FollowerModel(
    val id: Long = 0,
    val followerProfile: ProfileModel? = null
) : BaseModel()
