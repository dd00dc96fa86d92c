/*
 * On a successful detail fetch, merges the returned ActivityModel into the held activity, or
 * adopts it when none is held, then reports update code 11 with the resulting activity.
 */
package app.article.ui

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.activity.comment.ArticleCommentsModel

class ActivityMergeCallback11(private val viewModel: ArticleCommentsViewModel2) : ArticleCommentsModel.ArticleDetailApiListener() {

    public override fun processSuccessResult(result: Any?) {
        val activityModel = result as ActivityModel?
        if (viewModel.activity != null) {
            // When getObject() yields an ActivityModel, the merge targets that inner model rather
            // than the outer activity.
            if (viewModel.activity?.getObject() is ActivityModel) {
                (viewModel.activity?.getObject() as ActivityModel).merge(activityModel, false, true)
            } else {
                viewModel.activity?.merge(activityModel, false, true)
            }
        } else {
            viewModel.activity = activityModel
        }
        viewModel.onModelUpdated(11, viewModel.activity)
    }

}
