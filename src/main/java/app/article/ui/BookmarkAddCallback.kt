/*
 * After the bookmark request succeeds, posts the activity id with true on the default EventBus,
 * marks the held activity bookmarked, and reports code 15.
 */
package app.article.ui

import app.api2.ApiCallback
import de.greenrobot.event.EventBus
import event.StringBoolEvent

class BookmarkAddCallback(private val viewModel: ArticleCommentsViewModel2) : ApiCallback<Void>() {

    public override fun onApiSuccess(result: Void?) {
        EventBus.getDefault().post(StringBoolEvent(viewModel.activityId, true))
        viewModel.activity?.setBookmarked(true)
        viewModel.onModelUpdated(15)
    }

}
