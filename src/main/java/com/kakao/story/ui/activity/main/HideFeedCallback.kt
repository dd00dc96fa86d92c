/*
 * Handles the reply to the hide request that FeedListFragment.onHideWithoutRedraw sends. On
 * success, for an ActivityModel item, when the reply sets isUnfollowingAlert and the fragment
 * still has an activity, it asks whether to unfollow; confirming builds a PresenterWidget for the
 * post's actor with an UnfollowCallback and calls detach on it.
 */
package com.kakao.story.ui.activity.main

import app.api2.ApiCallback
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DeleteFeedResponseModel
import com.kakao.story.ui.widget.PresenterWidget
import com.kakao.story.util.DialogHelper
import app.feed.ActivityFeedManager

internal class HideFeedCallback(private val feedItem: ActivityFeedManager.FeedItem,
                       private val fragment: FeedListFragment,
) : ApiCallback<DeleteFeedResponseModel>() {
    override fun onApiSuccess(model: DeleteFeedResponseModel?) {
        if (feedItem is ActivityModel) {
            showUnfollowDialog(model, feedItem)
        }
    }

    private fun showUnfollowDialog(
        model: DeleteFeedResponseModel?,
        activityModel: ActivityModel,
    ) {
        if (model != null && model.isUnfollowingAlert &&
            fragment.activity != null
        ) {
            DialogHelper.showConfirm(
                fragment.activity, 0,
                R.string.dialog_message_feed_hide_channel_post_improved_action,
                { unfollow(activityModel) }, null,
            )
        }
    }

    /**
     * Does nothing if the fragment has lost its context by the time the dialog is confirmed;
     * UnfollowCallback gets the fragment so it can redraw the feed afterwards.
     */
    private fun unfollow(activityModel: ActivityModel) {
        val context = fragment.context ?: return

        val actor = activityModel.actor
        val unfollowListener = UnfollowCallback(fragment)

        val controller = PresenterWidget(context, actor, unfollowListener)
        // The notice toast is always shown by ProfileUnfollowCallback.
        controller.detach()
    }
}
