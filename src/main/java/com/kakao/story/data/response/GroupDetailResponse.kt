/*
 * Group detail response that pairs a group with its recommended profiles.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.RecommendedFriendModel

data class GroupDetailResponse(

    val group: GroupResponse?,

    @JvmField var profiles: List<RecommendedFriendModel>?
)
