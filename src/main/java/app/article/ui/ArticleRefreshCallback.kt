/*
 * Refresh listener: a failure runs the base handling and then reports failure code 22, while
 * success ignores the result and reports update code 13.
 */
package app.article.ui

import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ArticleRefreshCallback(private val viewModel: ArticleCommentsViewModel2) : ArticleCommentsModel.ArticleDetailApiListener() {

    override fun onApiNotSuccess(responseCode: Int, e: Any?) {
        super.onApiNotSuccess(responseCode, e)
        viewModel.onModelApiNotSucceed(22)
    }

    public override fun processSuccessResult(result: Any?) {
        viewModel.onModelUpdated(13)
    }

}
