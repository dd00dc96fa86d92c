/*
 * Applies the result of a permission change to a PermissionActivityList. Pending IDs that are
 * missing from the returned list are either removed or retagged, and then the pending set is
 * replaced with the returned IDs.
 */
package app.activity.permission

import app.api2.ApiCallback
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.PermissionType

internal class PermissionChangeCallback(private val model: PermissionActivityList, val targetPermission: PermissionType) : ApiCallback<List<String>?>() {

    override fun onApiSuccess(data: List<String>?) {
        model.oldCount = model.pendingItems.size
        model.newCount = data?.size ?: 0
        // This local shadows the constructor property. If the list's filter is set and differs
        // from this.targetPermission, the changed activities leave the list. With no filter they
        // stay but get the new permission. If the two are equal, only the pending set changes.
        val targetPermission = model.permissionType
        val items = model.pendingItems
        if (targetPermission != null && targetPermission != this.targetPermission) {
            items.removeAll(data ?: listOf())
            PermissionActivityList.removeActivitiesWithIds(model, items)
        } else if (targetPermission == null) {
            items.removeAll(data ?: listOf())
            val changedActivities = model.activities.filter { items.contains(it.activityId) }
            changedActivities.map { it.permission = ActivityModel.Permission.parse(this.targetPermission.getName()) }
        }

        items.clear()
        items.addAll(data ?: listOf())
        model.onModelUpdated(4)
    }

    override fun onApiNotSuccess(apiErrorCode: Int, apiErrorMessage: Any?) {
        model.onModelApiNotSucceed(4)
    }
}
