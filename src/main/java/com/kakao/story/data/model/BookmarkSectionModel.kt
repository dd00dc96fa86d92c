/*
 * Pairs a nullable list of bookmarks with their section's info model.
 */
package com.kakao.story.data.model

data class BookmarkSectionModel constructor(
        val bookmarks: List<BookmarkModel>?,
        val sectionInfo: BookmarkSectionInfoModel?
)
