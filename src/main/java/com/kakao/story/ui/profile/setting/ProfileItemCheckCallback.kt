/*
 * On success it marks the presenter SUCCESS and forwards the response to onModelUpdated with code
 * 10. On failure it sets FAIL before the base handling and the failure notice.
 */
package com.kakao.story.ui.profile.setting

import app.api2.ApiCallback
import com.kakao.story.data.response.ProfileItemCheckResponse

class ProfileItemCheckCallback(val presenter: ProfileSettingPresenter) : ApiCallback<ProfileItemCheckResponse>() {
    override fun onApiSuccess(result: ProfileItemCheckResponse?) {
        presenter.state = ProfileSettingPresenter.LoadState.SUCCESS
        presenter.onModelUpdated(10, *arrayOf(result))
    }

    override fun onApiNotSuccess(statusCode: Int, result: Any?) {
        presenter.state = ProfileSettingPresenter.LoadState.FAIL
        super.onApiNotSuccess(statusCode, result)
        presenter.onModelApiNotSucceed()
    }
}
