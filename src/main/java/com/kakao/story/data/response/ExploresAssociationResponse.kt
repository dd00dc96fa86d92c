/*
 * Holds a list of activities and a since string, neither declared nullable.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ActivityModel

data class ExploresAssociationResponse(
    val activities: List<ActivityModel>,
    val since: String
)
