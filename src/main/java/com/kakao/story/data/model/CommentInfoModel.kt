/*
 * Read-only view of one comment, exposing its text, optional media, counters and two state flags.
 */
package com.kakao.story.data.model

interface CommentInfoModel {

    val commentCount: Int

    val content: String?

    val id: String?

    val likeCount: Int

    val mediaModel: MediaModel?

    val shareCount: Int

    val sympathyCount: Int

    val isBlinded: Boolean

    val isLiked: Boolean

}
