/*
 * Holds the load state for profile-setting requests, starting at READY. It also offers two
 * ready-made callbacks, one for account requests and one for requests with no body. On success
 * each sets COMPLETE and calls onModelUpdated. On failure each sets FAIL, runs the base handling,
 * then calls onModelApiNotSucceed.
 */
package com.kakao.story.ui.profile.setting

import app.api2.ApiCallback
import com.kakao.story.data.model.AccountModel
import app.ui.base.BaseModelView
import io.reactivex.subjects.PublishSubject

class ProfileSettingPresenter : BaseModelView() {
    var state = LoadState.READY

    init {
        PublishSubject.create<Any>()
    }

    val accountCallback = object : ApiCallback<AccountModel>() {
        override fun onApiSuccess(result: AccountModel?) {
            this@ProfileSettingPresenter.state = LoadState.COMPLETE
            onModelUpdated()
        }

        override fun onApiNotSuccess(statusCode: Int, result: Any?) {
            this@ProfileSettingPresenter.state = LoadState.FAIL
            super.onApiNotSuccess(statusCode, result)
            onModelApiNotSucceed()
        }
    }

    val completionCallback = object : ApiCallback<Void>() {
        override fun onApiSuccess(result: Void?) {
            this@ProfileSettingPresenter.state = LoadState.COMPLETE
            onModelUpdated()
        }

        override fun onApiNotSuccess(statusCode: Int, result: Any?) {
            this@ProfileSettingPresenter.state = LoadState.FAIL
            super.onApiNotSuccess(statusCode, result)
            onModelApiNotSucceed()
        }
    }

    /**
     * SUCCESS is set by the item-check callbacks and COMPLETE by this class's own callbacks; every
     * failure path sets FAIL before observers are told.
     */
    enum class LoadState {
        READY, SUCCESS, FAIL, COMPLETE
    }
}
