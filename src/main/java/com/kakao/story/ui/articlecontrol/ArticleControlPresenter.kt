/*
 * Drives a selectable list of the user's activities. Ids are toggled into the model's
 * pendingItems, then sent to the activity-list API either as a permission change or as a deletion.
 * Model updates reach showContents: types 3 and 4 adjust the view's item range, fetch more and
 * post a ProfileChangedEvent carrying the current account, and type 6 only refreshes the
 * permission dialog. onListLoaded must run before onItemSelected, and onItemSelected before
 * onRetry, because each reads lateinit state set by the one before.
 */
package com.kakao.story.ui.articlecontrol

import app.prefs.AccountPreference
import app.activity.permission.ActivityMenuData
import app.activity.permission.ActivityRefreshCallback
import app.activity.permission.PermissionActivityList
import app.activity.permission.PermissionChangeCallback
import app.widget.adapter.ContentList
import android.content.Intent
import app.api2.StoryApi
import app.api3.ActivityListApi
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.response.PermissionType
import com.kakao.story.ui.article_detail.ArticleDetailViewerActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.util.ObjectRegistry
import event.ProfileChangedEvent
import de.greenrobot.event.EventBus
import app.ui.navigation.Navigator
import app.ui.permission.PermissionSpinnerView.Permission
import app.ui.permission.PermissionSpinnerView.PermissionItem

class ArticleControlPresenter(view: ArticleControlView, model: PermissionActivityList) :
    RecyclerPresenter<ArticleControlView, PermissionActivityList>(view, model),
    ArticleControlView.ArticleControlListener {
    /**
     * Set by onListLoaded. onItemSelected indexes into it by spinner position.
     */
    lateinit var permissionList: List<PermissionItem>
    /**
     * Set only by onItemSelected. If onRetry runs before any selection, reading it throws an
     * uninitialized-property exception.
     */
    lateinit var currentViewType: PermissionItem

    /**
     * Cap on pendingItems, checked in onDeleteActivity. Adding a 21st id is refused, but removing
     * an id that is already selected is still allowed.
     */
    val maxSelectionCount = 20

    /**
     * The base class handles the update first. showContents is called here only when
     * isEmptyResponse() is true.
     */
    override fun onModelUpdated(type: Int, vararg data: Any?) {
        super.onModelUpdated(type, *data)
        if (isEmptyResponse()) {
            showContents(type, *data)
        }
    }

    override fun onModelApiNotSucceed(type: Int) {
        // When update type 4 fails, only the waiting dialog and the swipe-refresh indicator are
        // cleared. Every other type gets the base failure handling.
        if (type == 4) {
            view.hideWaitingDialog()
            view.setSwipeRefreshStatus(false)
        } else {
            super.onModelApiNotSucceed(type)
        }
    }

    override fun onPermissionSelected(type: PermissionType) {
        view.showWaitingDialog()
        // Sends pendingItems with the type's name. The share flag comes from user settings only
        // for All or Friend, and the comment-writable flag only for All; every other type sends
        // null for both.
        StoryApi.apiRetrofit.create(ActivityListApi::class.java).updateActivityPermissions(
            model.pendingItems,
            type.getName(),
            if (type == PermissionType.All)
                UserSettingPreference.getInstance().isAllowShareForPublic
            else if (type == PermissionType.Friend)
                UserSettingPreference.getInstance().isAllowShareForFriends
            else null,
            if (type == PermissionType.All)
                UserSettingPreference.getInstance().isCommentAllWritable
            else null
        ).enqueue(PermissionChangeCallback(model, type))
    }

    override fun onShareClick() {
        view.showWaitingDialog()
        // Asks the API to delete every id in pendingItems. The model is handed to
        // ActivityRefreshCallback.
        StoryApi.apiRetrofit.create(ActivityListApi::class.java).deleteActivities(model.pendingItems)
            .enqueue(ActivityRefreshCallback(model))
    }

    override fun showContents(type: Int, vararg data: Any?) {
        with(type) {
            when (this) {
                // Types 3 and 4 differ only in the view call: updateItemPosition here,
                // updateItemCount below.
                3 -> {
                    view.updateItemPosition(model.oldCount, model.newCount)
                    model.fetchMore()
                    EventBus.getDefault().post(ProfileChangedEvent().apply {
                        this.data = AccountPreference.getInstance().account
                    })
                }

                4 -> {
                    view.updateItemCount(model.oldCount, model.newCount)
                    model.fetchMore()
                    EventBus.getDefault().post(ProfileChangedEvent().apply {
                        this.data = AccountPreference.getInstance().account
                    })
                }

                6 -> {
                    view.showPermissionDialog(model.pendingItems.size)
                    // Type 6 returns early, so it skips the base showContents and the scroll
                    // reset.
                    return
                }
            }
        }
        super.showContents(type, *data)
        // After the base has shown the contents, type 1 scrolls the list back to the top.
        if (type == 1) {
            view.listView.scrollToPosition(0)
        }
        // Every type except 6 ends here, so the dialog always reflects the current pending count.
        view.showPermissionDialog(model.pendingItems.size)
    }

    /**
     * Ignores type and data. The model's activities and pendingItems are wrapped in an
     * ActivityMenuData.
     */
    override fun convert(type: Int, data: Array<out Any>): ContentList {
        val actionData = ActivityMenuData()
        actionData.activityModels = model.activities
        actionData.titles = model.pendingItems
        return actionData
    }

    override fun onItemSelected(position: Int) {
        currentViewType = permissionList[position]

        // Permission.ALL means no filter and becomes null.
        val permissionType = when (currentViewType.permission) {
            Permission.ALL -> null
            Permission.PUBLIC -> PermissionType.All
            Permission.FRIENDS -> PermissionType.Friend
            Permission.PARTIALOPEN -> PermissionType.Partial
            Permission.PRIVATE -> PermissionType.Me
        }
        // Refetches only when the filter actually changes. For example, picking FRIENDS twice
        // fetches once.
        if (model.permissionType !== permissionType) {
            model.permissionType = permissionType
            model.fetch()
        }
        view.hideLoading()
        view.showWaitingDialog()
        view.updatePermission(position, permissionType)
    }

    override fun onListLoaded(list: List<PermissionItem>) {
        permissionList = list
        model.fetch()
    }

    override fun onRetry() {
        val totalSize = model.pendingItems.size
        // Index 0 is the count of must-read PARTIAL items. Index 1, the blinded count, is compared
        // with totalSize below.
        val selectedCount = getSelectedCounts()[0]
        // Only PUBLIC, FRIENDS and PRIVATE have a label id. ALL and PARTIALOPEN pass 0.
        val selectedCountText = when (currentViewType.permission) {
            Permission.PUBLIC -> R.id.setting_permission_to_all
            Permission.FRIENDS -> R.id.setting_permission_to_friend
            Permission.PRIVATE -> R.id.setting_permission_to_me
            else -> 0
        }
        // The last flag is true only when every pending item is blinded, for example 3 pending and
        // 3 blinded.
        view.updateItemState(
            totalSize,
            selectedCount,
            selectedCountText,
            totalSize == getSelectedCounts()[1]
        )
    }

    override fun onLoadMore() {
        // Drops every selection, then posts model update type 5.
        model.pendingItems.clear()
        model.onModelUpdated(5)
    }

    /**
     * The parameter model shadows the presenter's model inside this method.
     */
    override fun onActivityClick(model: ActivityModel) {
        Navigator(view).apply {
            var intent: Intent = Intent(
                navigatorContext,
                ArticleDetailViewerActivity::class.java
            )
            intent = intent.putExtra(
                "article_id",
                model.id
            ).putExtra("feed_id", model.feedId)
            // Activities other than ActivityRefModel are kept in ObjectRegistry through putSoft,
            // and only the returned key is put in the intent.
            if (model !is ActivityRefModel) {
                val memoryCacheKey = ObjectRegistry.putSoft(model)
                intent.putExtra("EXTRA_OLD_ARTICLE_KEY", memoryCacheKey)
            }
            intent.putExtra("activity_type_viewer", true)
            startIntent(intent, true)
        }
    }

    override fun onDeleteActivity(item: ActivityModel) {
        val result: Boolean = model.pendingItems.contains(item.activityId)
        // With 20 ids already pending and this item not among them, the toggle is refused. The
        // view shows loading and the model posts a default update instead.
        if (model.pendingItems.size >= maxSelectionCount && !result) {
            view.showLoading()
            model.onModelUpdated()
            return
        }

        with(model) {
            // toggles the selection of the activity
            val activityId = item.activityId
            if (pendingItems.contains(activityId)) {
                pendingItems.remove(activityId)
            } else {
                pendingItems.add(activityId)
            }
            // Posts type 6, which showContents answers by refreshing only the permission dialog.
            onModelUpdated(6)
        }
    }

    /**
     * Among activities whose id is pending, counts the must-read ones with PARTIAL permission
     * (index 0) and the blinded ones (index 1); one activity can count in both. Pending ids that
     * are missing from model.activities count toward neither.
     */
    fun getSelectedCounts(): IntArray {
        val allList = model.activities
        val checkedList: List<ActivityModel> = allList.filter { model.pendingItems.contains(it.activityId) }

        var mustReadCount = 0
        var blindedCount = 0
        checkedList.forEach {
            if (it.isMustRead && it.permission === ActivityModel.Permission.PARTIAL) {
                mustReadCount++
            }
            if (it.isBlinded) {
                blindedCount++
            }
        }
        return intArrayOf(mustReadCount, blindedCount)
    }
}
