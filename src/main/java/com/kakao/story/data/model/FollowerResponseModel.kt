/*
 * Wraps a count, default zero, with a nullable list of follower entries.
 */
package com.kakao.story.data.model

data class FollowerResponseModel(
    val count: Int = 0,
    val data: List<FollowerModel>? = null
) : BaseModel()
