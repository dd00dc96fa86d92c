package com.kakao.story.data.response

/**
 * Description: stats의 응답값입니다.
 *
 */
data class Stats(
    /**
     * 공유 수
     */
    val shares: Int = 0, /**
     * view 수
     */
    val views: Int = 0, /**
     * 에디토리얼 구분값
     */
    val editorial: Boolean = false, /**
     * comment 수
     */
    val comments: Int = 0, /**
     * like 수
     */
    val likes: Int = 0
)
