/*
 * Immutable record of one bookmark: id, creation time, activity, message and integer status.
 */
package com.kakao.story.data.model

data class BookmarkModel(
        val id: String?,
        val createdAt: String?,
        val activity: ActivityModel?,
        val message: String?,
        val status: Int
)
