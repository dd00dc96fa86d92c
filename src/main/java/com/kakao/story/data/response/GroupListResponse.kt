/*
 * Wraps a nullable list of groups, which defaults to null when omitted.
 */
package com.kakao.story.data.response

data class GroupListResponse(
    val groups: List<GroupResponse>? = null
)
