package app.evrivex.callback

import com.kakao.story.ui.evrivex.EvriVexFragment2
import com.kakao.story.ui.widget.FollowButton
import com.kakao.story.ui.widget.FollowController

class FollowStateListener(val evriVex: EvriVexFragment2) : FollowController.FollowListener {

    override fun afterFollowRequest(target: FollowController.FollowTarget, requestCode: Int, isInitialFollow: Boolean,
                                    status: FollowButton.FollowStatus) {
        // Every follow result refreshes the presenter with code 3; the request details are not
        // used.
        EvriVexFragment2.presenterOf(evriVex).onModelUpdated(3)
    }

    override fun afterUnfollowRequest(target: FollowController.FollowTarget, requestCode: Int, status: FollowButton.FollowStatus) {

        // Every unfollow result refreshes the presenter with code 4, regardless of status.
        EvriVexFragment2.presenterOf(evriVex).onModelUpdated(4)
    }
}
