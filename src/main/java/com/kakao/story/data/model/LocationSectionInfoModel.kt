package com.kakao.story.data.model

/**
 * Section summary; relation may be null, so callers must handle its absence.
 */
data class LocationSectionInfoModel(
    val relation: Relation?,
    val count: Int
)
