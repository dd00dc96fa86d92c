/*
 * On success, merges only the actor of the returned activity into the held activity's actor and
 * reports update code 30; without a held activity nothing is merged, but the update still fires.
 */
package app.article.ui

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ActorMergeCallback(private val viewModel: ArticleCommentsViewModel2) : ArticleCommentsModel.ArticleDetailApiListener() {

    public override fun processSuccessResult(result: Any?) {
        val source = result as ActivityModel?
        val target = viewModel.activity
        if (target != null) {
            val actor = target.actor
            actor?.merge(source?.getActor())
        }
        viewModel.onModelUpdated(30)
    }

}
