package app.article.ui

import app.api2.StoryApi
import app.api3.LikeService
import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ArticleCommentsViewModel2 : ArticleCommentsModel() {
    /**
     * Always returns false, even after starting a fetch; an ongoing fetch is not restarted.
     */
    override fun fetchMore(): Boolean {
        if (isInFetchMoreProgress) {
            return false
        }
        fetchMoreComments()
        return false
    }

    fun requestComments(id: String?) {
        val apiService = StoryApi.apiRetrofit.create(LikeService::class.java)
        // The response is handled by ArticleDetailFetchCallback.
        apiService.cancelEmotionLike(activityId, id, from).enqueue(ArticleDetailFetchCallback(this))
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * True until an activity has been loaded.
     */
    override val isEmpty: Boolean
        get() = activity == null

}
