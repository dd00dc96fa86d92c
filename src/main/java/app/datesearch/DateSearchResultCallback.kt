/*
 * Handles a date search response by storing the view model in the shared DateSearchModel, updating
 * the paging flag and the ascending and descending cursor ids for the request type, and then
 * notifying the model. Failures are passed to the model, and the loading flag is cleared after
 * every result.
 */
package app.datesearch

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.evrivex.datesearch.DateSearchViewModel
import app.api2.ApiCallback

class DateSearchResultCallback(private val model: DateSearchModel) : ApiCallback<DateSearchViewModel>() {

    override fun onApiSuccess(response: DateSearchViewModel?) {
        val result = response as DateSearchViewModel?
        if (result != null) {
            model.viewModel = result
            val type = model.requestType
            // Only request types 0 and 1 update hasMoreData; type 2 leaves the previous value.
            if (type == 1 || type == 0) {
                model.hasMoreData = !isEndOfStream
            }

            val items = result.items
            // The ascending cursor comes from items[1], so a single-item list updates neither
            // cursor.
            if (items.size > 1) {
                val type = model.requestType
                if (type == 0) {
                    val ascFirstItem = items[1] as ActivityModel
                    model.ascDate = ascFirstItem.activityId
                    val descLastItem = items[items.size - 1] as ActivityModel
                    model.descDate = descLastItem.activityId
                } else if (type == 2) {
                    val ascFirstItem = items[1] as ActivityModel
                    model.ascDate = ascFirstItem.activityId
                } else {
                    val descLastItem = items[items.size - 1] as ActivityModel
                    model.descDate = descLastItem.activityId
                }
            }

            model.onModelUpdated(model.requestType, model.viewModel)
        }
    }

    override fun onApiNotSuccess(what: Int, response: Any?) {
        model.onModelApiNotSucceed(what)
    }

    /**
     * This runs after success and failure alike, so a new request can start once a result arrives.
     */
    override fun afterApiResult(what: Int, response: Any?) {
        model.loading = false
    }
}
