/*
 * Sympathy section summary holding a status string, an optional Relation and a count.
 */
package com.kakao.story.data.model

public data class SympathySectionInfoModel(
    val status: String?,
    val relation: Relation?,
    val count: Int
)
