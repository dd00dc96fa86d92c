/*
 * After a successful profile API call, sets the presenter's profile relation from the result if
 * the result, its relation and the current profile are all non-null. It always signals update code
 * 7 afterwards.
 */
package app.evrivex.callback

import app.api2.ApiCallback
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.evrivex.EvriVexPresenter

class ProfileRelationSuccessCallback(val evriVex: EvriVexPresenter) : ApiCallback<ProfileModel>() {

    override fun onApiSuccess(result: ProfileModel?) {
        val profileModel = result as ProfileModel?
        if (profileModel != null) {
            val relation = profileModel.relation
            if (relation != null) {
                evriVex.profile?.relation = relation
            }
        }
        evriVex.onModelUpdated(7)
    }
}
