/*
 * Immutable holder pairing an ArticleType with an optional activity, comment or media list, plus a
 * media position and count. Equality is written out over all seven fields.
 */
package com.kakao.story.data.model

data class ArticleModel(
    val activityModel: ActivityModel? = null,

    val commentModel: CommentModel? = null,
    val mediaList: List<Media>? = null,
    val type: ArticleType,

    val mediaPosition: Int = 0,
    val mediaCount: Int = 0,
) {
    /**
     * Compares the properties one by one and returns false at the first mismatch. hashCode is
     * still the generated one over the same properties, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArticleModel

        if (activityModel != other.activityModel) return false
        if (commentModel != other.commentModel) return false
        if (mediaList != other.mediaList) return false
        if (type != other.type) return false
        if (mediaPosition != other.mediaPosition) return false
        return mediaCount == other.mediaCount
    }
}
