/*
 * Redraws the feed after the unfollow started from HideFeedCallback completes, by notifying the
 * observers of the fragment's ActivityFeedManager whatever the result status; follow results are
 * ignored.
 */
package com.kakao.story.ui.activity.main

import app.feed.ActivityFeedManager
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.ProfileFollowable

internal class UnfollowCallback(private val fragment: FeedListFragment) :
    ProfileFollowable.FollowCallback<ProfileModel> {
    override fun afterFollowRequest(profile: ProfileModel, i: Int, bool: Boolean, status: FollowPresenterImpl.FollowResult) { }
    override fun afterUnfollowRequest(profile: ProfileModel, i: Int, status: FollowPresenterImpl.FollowResult) {
        fragment.service.notifyUpdated<ActivityFeedManager>(null)
    }
}
