/*
 * Immutable record of a section's relation, item count and status string.
 */
package com.kakao.story.data.model

data class BookmarkSectionInfoModel constructor(
        val relation: Relation?,
        val count: Int,
        val status: String?
)
