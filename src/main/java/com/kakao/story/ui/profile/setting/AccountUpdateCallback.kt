/*
 * Same as the account-save callback, but on success it posts an AccountSyncRunnable with the
 * returned account, together with an ActionRunnable bound to the presenter. Failure sets FAIL,
 * runs the base handling, then notifies the presenter.
 */
package com.kakao.story.ui.profile.setting

import app.api2.ApiCallback
import com.kakao.story.data.model.AccountModel
import com.kakao.story.util.MainThreadDispatcher
import app.profile.setting.AccountSyncRunnable
import app.tasks.ActionRunnable

class AccountUpdateCallback(val presenter: ProfileSettingPresenter) : ApiCallback<AccountModel>() {
    override fun onApiSuccess(result: AccountModel?) {
        MainThreadDispatcher.postMainWithCancel(AccountSyncRunnable(result, 0),
            ActionRunnable(22, presenter))
    }

    override fun onApiNotSuccess(statusCode: Int, result: Any?) {
        presenter.state = ProfileSettingPresenter.LoadState.FAIL
        super.onApiNotSuccess(statusCode, result)
        presenter.onModelApiNotSucceed()
    }
}
