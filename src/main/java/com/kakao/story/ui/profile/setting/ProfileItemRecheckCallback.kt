/*
 * Behaves like ProfileItemCheckCallback except that a successful response goes to onModelUpdated
 * with code 7. Failure sets FAIL, runs the base handling, then notifies the presenter.
 */
package com.kakao.story.ui.profile.setting

import app.api2.ApiCallback
import com.kakao.story.data.response.ProfileItemCheckResponse

class ProfileItemRecheckCallback(val presenter: ProfileSettingPresenter) : ApiCallback<ProfileItemCheckResponse>() {
    override fun onApiSuccess(result: ProfileItemCheckResponse?) {
        presenter.state = ProfileSettingPresenter.LoadState.SUCCESS
        presenter.onModelUpdated(7, *arrayOf(result))
    }

    override fun onApiNotSuccess(statusCode: Int, result: Any?) {
        presenter.state = ProfileSettingPresenter.LoadState.FAIL
        super.onApiNotSuccess(statusCode, result)
        presenter.onModelApiNotSucceed()
    }
}
