package app.evrivex.callback

import com.kakao.story.ui.evrivex.EvriVexFragment2
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.ProfileFollowable

class FollowStateListener(val evriVex: EvriVexFragment2) : ProfileFollowable.FollowCallback<ProfileModel> {

    override fun afterFollowRequest(target: ProfileModel, requestCode: Int, isInitialFollow: Boolean,
                                    status: FollowPresenterImpl.FollowResult) {
        // Every follow result refreshes the presenter with code 3; the request details are not
        // used.
        EvriVexFragment2.presenterOf(evriVex).onModelUpdated(3)
    }

    override fun afterUnfollowRequest(target: ProfileModel, requestCode: Int, status: FollowPresenterImpl.FollowResult) {

        // Every unfollow result refreshes the presenter with code 4, regardless of status.
        EvriVexFragment2.presenterOf(evriVex).onModelUpdated(4)
    }
}
