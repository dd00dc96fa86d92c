/*
 * Holds optional title, description, image URLs and type for a link.
 */
package com.kakao.story.data.model.storylink

data class StoryLinkUrlInfoModel(
    val title: String? = null,
    val desc: String? = null,
    val imageurl: ArrayList<String>? = null,
    val type: String? = null
)
