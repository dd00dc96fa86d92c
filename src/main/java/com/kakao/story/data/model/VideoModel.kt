/*
 * Pairs an article id with its video media and exposes them as comment info. Counts and text stay
 * empty or zero until merge copies them from an activity.
 */
package com.kakao.story.data.model

data class VideoModel(
    val articleId: String?,
    val video: VideoMediaModel)
    : CommentInfoModel {
        override val id: String?
            get() = articleId

        /**
         * Read live from activity, so it is 0 until merge sets one, unlike likeCount, which is
         * copied once.
         */
        override val sympathyCount: Int
            get() = activity?.sympathyCount ?: 0

        override val isBlinded: Boolean
            get() = activity?.isBlinded ?: false

        override val isLiked: Boolean
            get() = activity?.isLiked ?: false

        override val mediaModel: VideoMediaModel
            get() = video

        var createdAt: String? = null
            private set

        override var content: String? = null
            private set

        var activity: ActivityModel? = null
            private set

        override var likeCount: Int = 0
            private set

        override var commentCount: Int = 0
            private set

        override var shareCount: Int = 0
            private set

    /**
     * Overwrites every merged field, so a later merge replaces all values from an earlier one.
     */
    fun merge(activityModel: ActivityModel) {
        activity = activityModel
        createdAt = activityModel.createdAt
        content = activityModel.content
        likeCount = activityModel.likeCount
        commentCount = activityModel.commentCount
        shareCount = activityModel.shareCount
    }

    override fun equals(other: Any?): Boolean {
        if (other !is VideoModel) {
            return false
        }

        // Two models with the same article id but different media keys are unequal.
        return articleId == other.articleId && mediaModel.key == other.mediaModel.key
    }

    override fun hashCode(): Int {
        // Uses only the id, which equal models always share, so equal objects hash alike.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VideoModel(articleId=$articleId, video=$video)"
    }
}
