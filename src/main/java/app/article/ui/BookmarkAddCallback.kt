package app.article.ui

import app.api2.ApiCallback
import event.StringBoolEvent

class BookmarkAddCallback(private val viewModel: ArticleCommentsViewModel2) : ApiCallback<Void>() {

    public override fun onApiSuccess(result: Void?) {
        // Broadcasts activityId with true, then marks any loaded activity as bookmarked.
        zk.b_2.b().f(StringBoolEvent(viewModel.activityId, true))
        viewModel.activity?.setBookmarked(true)
        viewModel.onModelUpdated(15)
    }

}
