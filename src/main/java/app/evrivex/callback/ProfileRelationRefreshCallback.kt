/*
 * On a successful profile API call, copies the returned relation onto the presenter's current
 * profile when both exist. It then signals update code 8 even if nothing was copied.
 */
package app.evrivex.callback

import app.api2.ApiCallback
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.evrivex.EvriVexPresenter

class ProfileRelationRefreshCallback(val evriVex: EvriVexPresenter) : ApiCallback<ProfileModel>() {

    override fun onApiSuccess(result: ProfileModel?) {
        val profileModel = result as ProfileModel?
        if (profileModel != null) {
            val relation = profileModel.relation
            if (relation != null) {
                evriVex.profile?.relation = relation
            }
        }
        evriVex.onModelUpdated(8)
    }
}
