package com.kakao.story.data.model

/**
 * All three fields are required and non-null.
 */
data class ActorActivityModel(
    val imageUrl: String, //이미지 URL
    val id: String, //ID
    val type: String //타입
)
