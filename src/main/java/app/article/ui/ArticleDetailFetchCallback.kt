package app.article.ui

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ArticleDetailFetchCallback(private val viewModel: ArticleCommentsViewModel2) : ArticleCommentsModel.ArticleDetailApiListener() {

    override fun processSuccessResult(result: Any?) {
        // Result must be an ActivityModel or null; base handling runs before the update.
        super.processSuccessResult(result as ActivityModel?)
        viewModel.onModelUpdated(4)
    }

}
