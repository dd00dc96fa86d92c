/*
 * Reports finished follow and unfollow requests on a profile back to the home presenter. It looks
 * the presenter up through presenterOf and signals update code 3 after a follow and 4 after an
 * unfollow, whatever the status or request code.
 */
package app.evrivex.callback

import com.kakao.story.ui.evrivex.EvriVexHomePresenter
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.ProfileFollowable

class FollowStateListener(val evriVex: EvriVexHomePresenter) : ProfileFollowable.FollowCallback<ProfileModel> {

    override fun afterFollowRequest(target: ProfileModel, requestCode: Int, isInitialFollow: Boolean,
                                    status: FollowPresenterImpl.FollowResult) {
        EvriVexHomePresenter.presenterOf(evriVex).onModelUpdated(3)
    }

    override fun afterUnfollowRequest(target: ProfileModel, requestCode: Int, status: FollowPresenterImpl.FollowResult) {

        EvriVexHomePresenter.presenterOf(evriVex).onModelUpdated(4)
    }
}
