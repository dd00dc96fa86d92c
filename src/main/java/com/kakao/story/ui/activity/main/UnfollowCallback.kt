package com.kakao.story.ui.activity.main

import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FollowController
import com.kakao.story.ui.widget.FollowPresenter

/**
 * Only the unfollow outcome matters. Whatever its status, the list is updated through
 * service.update(null).
 */
internal class UnfollowCallback(private val fragment: FeedListFragment) :
    FollowController.Listener<ProfileModel> {
    override fun afterFollowRequest(profile: ProfileModel, i: Int, bool: Boolean, status: FollowPresenter.Status) { }
    override fun afterUnfollowRequest(profile: ProfileModel, i: Int, status: FollowPresenter.Status) {
        fragment.service.update(null)
    }
}
