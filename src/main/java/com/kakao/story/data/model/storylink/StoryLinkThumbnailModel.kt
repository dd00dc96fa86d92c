/*
 * Holds the image URL returned when a story-link thumbnail is copied.
 */
package com.kakao.story.data.model.storylink

data class StoryLinkThumbnailModel(
    val imageUrl: String
)
