/*
 * Sympathy entry with an id, creation time, related activity, message and integer status.
 */
package com.kakao.story.data.model

public data class SympathyModel(
    val id: String?,
    val createdAt: String?,
    val activity: ActivityModel?,
    val message: String?,
    val status: Int
)
