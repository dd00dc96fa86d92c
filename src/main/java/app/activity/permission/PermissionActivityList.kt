/*
 * Holds a paged list of activities filtered by a permission type and loaded through
 * ActivityListApi, plus the pending activity IDs that the refresh and permission-change callbacks
 * compare against. fetch replaces the whole list and clears the pending IDs. fetchMore appends a
 * page keyed by the last activity's ID. Both report through onModelUpdated or
 * onModelApiNotSucceed, with code 1 for fetch and 2 for fetchMore.
 */
package app.activity.permission

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ActivityListApi
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.PermissionType
import com.kakao.story.ui.common.recyclerview.ContentChange

class PermissionActivityList : PagedDataSource() {
    var activities: MutableList<ActivityModel> = mutableListOf()
        private set

    private var loading: Boolean = false

    /**
     * Its name is passed as the filter on every request; when it is null, null is passed instead.
     */
    var permissionType: PermissionType? = null

    /**
     * 데이터 갱신이 있을 때 pending 해 둔 news 들
     */
    val pendingItems: MutableList<String> = mutableListOf()
    /**
     * The callbacks set oldCount to the pending count before an update and newCount to the number
     * of IDs received.
     */
    var oldCount = 0
    var newCount = 0

    private var endOfStream: Boolean = false
    /**
     * endOfStream stores the inverse of the callback's isEndOfStream flag, so this returns true
     * when the last response was not flagged end of stream.
     */
    override fun hasMore(): Boolean = endOfStream

    override fun isEmpty(): Boolean = activities.isEmpty()

    override fun fetch() {
        StoryApi.apiRetrofit.create(ActivityListApi::class.java).getActivitiesByPermission(permissionType?.name, null)
                .enqueue(object : ApiCallback<List<ActivityModel>>() {
                    override fun onApiSuccess(data: List<ActivityModel>?) {
                        val isEndOfStream: Boolean = !this.isEndOfStream
                        endOfStream = isEndOfStream
                        // A full reload discards the pending IDs along with the old activity list.
                        pendingItems.clear()
                        activities.also { activities ->
                            activities.clear()
                            data?.also { activities.addAll(it) }
                        }
                        onModelUpdated(1)
                    }

                    override fun onApiNotSuccess(apiErrorCode: Int, apiErrorMessage: Any?) {
                        super.onApiNotSuccess(apiErrorCode, apiErrorMessage)
                        onModelApiNotSucceed(1)
                    }
                })
    }

    override fun fetchMore(): Boolean {
        val lastActivityId: String? = if (activities.isNotEmpty()) activities[activities.size - 1].activityId else null
        // Without a last ID there is no cursor, so an empty list or a blank activityId stops
        // paging. The loading flag keeps a second page request from being sent while one is
        // pending.
        if (loading || lastActivityId.isNullOrEmpty()) {
            return false
        }
        loading = true
        StoryApi.apiRetrofit.create(ActivityListApi::class.java).getActivitiesByPermission(
                permissionType?.name,
                lastActivityId
        ).enqueue(object : ApiCallback<List<ActivityModel>>() {
            override fun onApiSuccess(data: List<ActivityModel>?) {
                val inEndOfStream: Boolean = !this.isEndOfStream
                endOfStream = inEndOfStream
                // endIdx is the insert position. For example, 20 existing items plus 10 received
                // gives a RANGE_INSERT at 20 with count 10.
                val endIdx = activities.count()
                activities.also { activities ->
                    data?.also { activities.addAll(it) }
                }
                onModelUpdated(
                        2,
                        ContentChange(ContentChange.ChangeType.RANGE_INSERT, endIdx, data?.size ?: 0)
                )
            }

            override fun onApiNotSuccess(apiErrorCode: Int, apiErrorMessage: Any?) {
                onModelApiNotSucceed(2)
            }

            override fun afterApiResult(apiErrorCode: Int, httpStatusCode: Any?) {
                // Resets the flag set in fetchMore so the next page can be requested.
                loading = false
            }
        })
        return true
    }

    companion object {
        /**
         * 받은 activities 들로 부터 member variable 인 activities 데이터 중 없어져야 하는 목록을 삭제한다.
         */
        internal fun removeActivitiesWithIds(
                model: PermissionActivityList,
                activityIds: MutableList<String>
        ) {
            // Matches are collected first and removed afterwards, because removing inside forEach
            // would modify the list being iterated.
            val deletedActivities = mutableListOf<ActivityModel>()
            model.activities.forEach { activity ->
                if (activityIds.contains(activity.activityId)) deletedActivities.add(activity)
            }
            model.activities.removeAll(deletedActivities)
        }
    }
}
