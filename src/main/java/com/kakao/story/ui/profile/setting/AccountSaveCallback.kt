/*
 * On success it posts an AccountSaveTask with the returned account to the main thread, together
 * with a RunnableTask bound to the presenter. On failure it sets the presenter to FAIL, runs the
 * base failure handling, then notifies the presenter.
 */
package com.kakao.story.ui.profile.setting

import app.ui.handlers.AccountSaveTask
import app.api2.ApiCallback
import com.kakao.story.data.model.AccountModel
import com.kakao.story.util.MainThreadDispatcher
import app.profile.setting.RunnableTask

class AccountSaveCallback(val presenter: ProfileSettingPresenter) : ApiCallback<AccountModel>() {
    override fun onApiSuccess(result: AccountModel?) {
        MainThreadDispatcher.postMainWithCancel(AccountSaveTask(result, 1), RunnableTask(0, presenter))
    }

    override fun onApiNotSuccess(statusCode: Int, result: Any?) {
        presenter.state = ProfileSettingPresenter.LoadState.FAIL
        super.onApiNotSuccess(statusCode, result)
        presenter.onModelApiNotSucceed()
    }
}
