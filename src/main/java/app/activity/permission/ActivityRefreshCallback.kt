/*
 * Handles a refreshed list of activity IDs for a PermissionActivityList, dropping activities that
 * are no longer listed and storing the new list as the pending set.
 */
package app.activity.permission

import app.api2.ApiCallback

internal class ActivityRefreshCallback(private val model: PermissionActivityList) : ApiCallback<List<String>?>() {

    override fun onApiSuccess(data: List<String>?) {
        model.oldCount = model.pendingItems.size
        model.newCount = data?.size ?: 0

        val items = model.pendingItems
        // Example: pending [a, b] with data [b, c] leaves [a], so activity a is removed from the
        // list and pending becomes [b, c].
        items.removeAll(data ?: listOf())
        PermissionActivityList.removeActivitiesWithIds(model, items)
        items.clear()
        items.addAll(data ?: listOf())
        model.onModelUpdated(3)
    }

    override fun onApiNotSuccess(apiErrorCode: Int, apiErrorMessage: Any?) {
        model.onModelApiNotSucceed(3)
    }
}
