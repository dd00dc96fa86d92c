/*
 * Article detail model that pages comments and cancels emotion likes; a like cancellation is sent
 * through the Retrofit LikeService, and its result goes to the inner callback, which reports
 * update code 4.
 */
package app.article.ui

import app.api2.StoryApi
import app.api3.LikeService
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ArticleCommentsViewModel2 : ArticleCommentsModel() {
    /**
     * Starts another comment page unless one is already loading; both branches return false, so
     * callers cannot tell from the result whether a fetch started.
     */
    override fun fetchMore(): Boolean {
        if (isInFetchMoreProgress) {
            return false
        }
        fetchMoreComments()
        return false
    }

    fun cancelLike(id: String?) {
        val apiService = StoryApi.apiRetrofit.create(LikeService::class.java)
        apiService.cancelEmotionLike(activityId, id, from).enqueue(ArticleDetailFetchCallback(this))
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * The model counts as empty until an activity has been loaded or set.
     */
    override fun isEmpty(): Boolean = activity == null

    // Inner, because the listener it extends is an inner class of ArticleCommentsModel.
    inner class ArticleDetailFetchCallback(private val viewModel: ArticleCommentsViewModel2) : ArticleDetailApiListener<ActivityModel>() {

        /**
         * The base listener handles the result first; code 4 is reported only afterwards.
         */
        override fun processSuccessResult(result: ActivityModel?) {
            super.processSuccessResult(result as ActivityModel?)
            viewModel.onModelUpdated(4)
        }

    }

}
