/*
 * Represents one image of an article as a CommentInfoModel, exposing its counts, like state and
 * text. The counters and content start at zero or null and change only through merge, which copies
 * them from an ActivityModel, because their setters are private. Identity comes from id plus the
 * image's position in the article, so equals and hashCode agree.
 */
package com.kakao.story.data.model

data class PhotoModel(
        val activityId: String,
        var image: ImageMediaModel) : CommentInfoModel {
    override val mediaModel: ImageMediaModel
        get() = image

    override var likeCount: Int = 0
        private set

    override var commentCount: Int = 0
        private set

    override var shareCount: Int = 0
        private set

    override var isLiked: Boolean = false
        private set

    private var upCount: Int = 0

    override val sympathyCount: Int
        get() = upCount

    private var createdAt: String? = null

    override var content: String? = null
        private set
    private var createdAtForDetail: String? = null

    /**
     * Uses the image's article id and falls back to activityId when the image has none.
     */
    override val id: String
        get() {
            val articleId = image.articleId
            return if (articleId != null) articleId else activityId
        }

    override fun equals(other: Any?): Boolean {
        return if (other !is PhotoModel) {
            false
        } else id == other.id && image.indexInArticle == other.image.indexInArticle
    }

    /**
     * Hashes the concatenation of id and index, so id "a1" with index 2 hashes "a12". Objects that
     * equals treats as equal therefore share a hash.
     */
    override fun hashCode(): Int {
        return (id + image.indexInArticle).hashCode()
    }

    override val isBlinded: Boolean get() {
        return false
    }

    fun merge(activityModel: ActivityModel) {
        createdAt = activityModel.createdAt
        content = activityModel.content
        likeCount = activityModel.likeCount
        commentCount = activityModel.commentCount
        shareCount = activityModel.shareCount
        isLiked = activityModel.isLiked
        // The activity's sympathyCount is kept in upCount, which backs this model's sympathyCount.
        upCount = activityModel.sympathyCount
    }

    override fun toString(): String {
        return ("PhotoModel{" +
        "image=" + image +
        ", createdAt='" + createdAt + '\''.toString() +
        ", createdAtForDetail='" + createdAtForDetail + '\''.toString() +
        ", content='" + content + '\''.toString() +
        ", commentCount=" + commentCount +
        ", likeCount=" + likeCount +
        ", shareCount=" + shareCount +
        ", isLiked=" + isLiked +
        '}'.toString())
    }
}
