/*
 * After the unbookmark request succeeds, posts the activity id with false on the default EventBus,
 * clears the held activity's bookmark flag, and reports code 16.
 */
package app.article.ui

import app.api2.ApiCallback
import de.greenrobot.event.EventBus
import event.StringBoolEvent

class BookmarkRemoveCallback(private val viewModel: ArticleCommentsViewModel2) : ApiCallback<Void>() {

    public override fun onApiSuccess(result: Void?) {
        EventBus.getDefault().post(StringBoolEvent(viewModel.activityId, false))
        viewModel.activity?.setBookmarked(false)
        viewModel.onModelUpdated(16)
    }

}
