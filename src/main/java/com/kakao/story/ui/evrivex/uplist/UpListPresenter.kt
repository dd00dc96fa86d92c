/*
 * Presents the activities held in the loader's upActivities and routes taps from the list view
 * either to navigation or to sympathy-deletion calls. Delete requests go through SympathyService.
 * On success, a callback edits upActivities through CollectionUtils.updateList, tells the loader
 * its model changed, and posts a FeedUpdateEvent that carries this presenter as its extra. The
 * view and loader are reached through the view and model fields inherited from RecyclerPresenter.
 */
package com.kakao.story.ui.evrivex.uplist

import app.api2.ApiCallback
import app.api2.StoryApi
import de.greenrobot.event.EventBus
import collection.CollectionUtils
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.util.ToastUtils
import event.FeedUpdateEvent
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import app.api3.SympathyService
import uplist.InsertUpItem
import uplist.RemoveUpItem
import app.activity.ActivityListData
import app.evrivex.uplist.UpListLoader

class UpListPresenter(view: UpListView, loader: UpListLoader) : RecyclerPresenter<UpListView, UpListLoader>(view, loader), UpListView.UpListViewListener {

    /**
     * Ignores position and data and rebuilds the whole list from the loader on every call. Entries
     * whose activity is null are dropped, so the result can hold fewer items than upActivities.
     */
    override fun convert(position: Int, data: Array<out Any>): ContentList {
        val content = ActivityListData()
        content.activities = model.upActivities.mapNotNull { it.activity }
        return content
    }

    /**
     * Turns off the waiting dialog, the refresh spinner and the retry, empty and content views
     * before showing the error, so none of those states stays on screen behind it.
     */
    fun showError(errorModel: ErrorModel) {
        view.hideWaitingDialog()
        view.setSwipeRefreshStatus(false)
        view.setRetryVisibility(false)
        view.setEmptyVisibility(false)
        view.setContentsVisibility(false)
        view.showError(errorModel)
    }

    override fun onActivityLike(activityModel: ActivityModel) {
        Navigator(view).openArticleDetail(activityModel)
    }

    override fun onActivityDetail(activityModel: ActivityModel) {
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.openProfile(activityModel.actor)
    }

    override fun onActivityOpen(activityModel: ActivityModel) {
        // A shared activity is identified by the activity it embeds
        val id: String? = if (activityModel.`object` is ActivityModel) (activityModel.`object` as ActivityModel).id else activityModel.id
        // The request is sent only from the confirm callback, so dismissing the dialog sends
        // nothing. The tapped activityModel, not the embedded one, goes to the callback and is
        // what gets inserted.
        view.showDeleteConfirm {
            StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathyById(id).enqueue(MergeUpItemCallback(this, activityModel))
        }
    }

    override fun onSettingsClick() {
        val navigator = Navigator(view)
        navigator.startIntent(FriendsFollowsOpenSettingActivity.newIntentForUpList(navigator.navigatorContext), true)
    }

    override fun onKeywordChanged(keyword: String) {
        // The keyword string is sent as the sympathy id, and the same string then selects the
        // entry to remove locally. The local list changes only on success.
        StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathyById(keyword).enqueue(object : ApiCallback<ActivityModel>() {
            override fun onApiSuccess(activityModel: ActivityModel?) {
                ToastUtils.showResourceToast(R.string.success_delete_up_item)
                removeUpItem(this@UpListPresenter, keyword)
            }
        })
    }

    /**
     * Merges the server's returned activity into the tapped one before inserting it, so the
     * inserted entry carries any fields the response updated. A null response inserts the activity
     * unchanged.
     */
    class MergeUpItemCallback(private val presenter: UpListPresenter, private val activity: ActivityModel) : ApiCallback<ActivityModel>() {
        override fun onApiSuccess(activityModel: ActivityModel?) {
            if (activityModel != null) {
                activity.merge(activityModel, false)
            }
            ToastUtils.showResourceToast(R.string.success_delete_up_item)
            insertUpItem(presenter, activity)
        }
    }

    companion object {

        /**
         * Edits the loader's list in place and calls onModelUpdated before posting, so the list is
         * already current when subscribers receive the event. The extra lets a subscriber
         * recognise events posted by this presenter.
         */
        fun insertUpItem(presenter: UpListPresenter, activityModel: ActivityModel) {
            val loader = presenter.model
            CollectionUtils.updateList(loader.upActivities, InsertUpItem(activityModel))
            loader.onModelUpdated()

            val event = FeedUpdateEvent()
            event.data = activityModel
            event.extra = presenter
            EventBus.getDefault().post(event)
        }

        fun removeUpItem(presenter: UpListPresenter, activityId: String?) {
            val loader = presenter.model
            CollectionUtils.updateList(loader.upActivities, RemoveUpItem(activityId))
            loader.onModelUpdated()

            val event = FeedUpdateEvent()
            // For removals data stays null, which is what separates this event from the one
            // insertUpItem posts.
            event.data = null
            event.extra = presenter
            EventBus.getDefault().post(event)
        }
    }
}
