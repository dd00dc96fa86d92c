/*
 * Groups a list of sympathy entries with optional section info; both may be null.
 */
package com.kakao.story.data.model

data class SympathySectionModel(
        val upActivities: List<SympathyModel>?,
        val sectionInfo: SympathySectionInfoModel?
)
