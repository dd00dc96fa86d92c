/*
 * Saves one profile setting at a time. onSettingSelected records which setting and origin were
 * chosen. onSettingSaved then shows a waiting dialog and enqueues the service call for that
 * setting, with a callback built on the model. Results return through onModelUpdated and
 * onModelApiNotSucceed. A COMPLETE model state shows the setting detail, and check responses open
 * a confirmation dialog. The companion functions take the presenter explicitly and either hide the
 * waiting dialog or send the final story id or name update.
 */
package com.kakao.story.ui.profile.setting

import androidx.appcompat.widget.s0_2
import app.api2.StoryApi
import app.ui.base.BaseModelView
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.data.response.ProfileItemCheckResponse
import com.kakao.story.data.response.ProfileSettingFromType
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.PresenterBase
import app.api3.ProfileApi
import app.api3.ProfileSettingService
import app.profile.setting.AccountRefreshCallback
import app.profile.setting.ProfileAccountCallback
import app.profile.setting.RunnableTask
import app.tasks.ActionRunnable
import app.tasks.SwitchRunnable

class ProfileSettingPresenter2 : PresenterBase<ProfileSettingView, ProfileSettingPresenter>,
    ProfileSettingView.ProfileSettingViewListener {

    /**
     * Public and read when saving and when showing the detail. If it is null or an unlisted
     * setting, onSettingSaved only shows the waiting dialog and sends nothing.
     */
    var settingType: ProfileCommonType.Setting? = null
    /**
     * Used only by the gender update, which sends its name; a null origin sends null.
     */
    private var fromType: ProfileSettingFromType? = null

    constructor(view: ProfileSettingView, model: ProfileSettingPresenter) : super(view, model)

    override fun onSettingSelected(setting: ProfileCommonType.Setting, fromType: ProfileSettingFromType?) {
        this.settingType = setting
        this.fromType = fromType
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onModelApiNotSucceed(requestId: Int) {
        view.hideWaitingDialog()
    }

    override fun onModelUpdated(requestId: Int, vararg data: Any?) {
        view.hideWaitingDialog()
        // A COMPLETE state wins over any requestId, and the data is then ignored.
        if (model.state == ProfileSettingPresenter.LoadState.COMPLETE) {
            view.showSettingDetail(settingType)
        } else {
            when (requestId) {
                10 -> {
                    // The result is ignored unless the first element is a check response. A null
                    // checkWord shows no dialog, and the waiting dialog stays hidden.
                    if (data.isNotEmpty() && data[0] is ProfileItemCheckResponse) {
                        val (checkWord, errorLevel) = data[0] as ProfileItemCheckResponse
                        checkWord?.let {
                            view.showSettingDialog(it,
                                    errorLevel,
                                    s0_2(27, this),
                                    RunnableTask(1, this))
                        }
                    }
                }
                7 -> {
                    if (data.isNotEmpty() && data[0] is ProfileItemCheckResponse) {
                        // Only the first component is taken here; the error level is not used for
                        // this dialog.
                        val (word) = data[0] as ProfileItemCheckResponse
                        view.showPermissionDialog(word,
                                SwitchRunnable(28, this),
                                ActionRunnable(23, this))
                    } else {
                        // Without a check response, request 7 skips the dialog and sends the name
                        // update directly, with the same call as saveName.
                        val name = view.getName()
                        StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                            .updateName(name).enqueue(AccountUpdateCallback(model))
                    }
                }
            }
        }
    }

    override fun onSettingSaved() {
        view.showWaitingDialog()
        // story_id and name are first checked by the server. Gender, status text and birthday are
        // updated directly, each with its own callback type.
        when (settingType) {
            ProfileCommonType.Setting.gender -> {
                val permission = view.getPermission()
                StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                    .updateGenderPermission(permission.name, fromType?.name).enqueue(model.accountCallback)
            }
            ProfileCommonType.Setting.story_id -> {
                val settingValue = view.getSettingValue()
                StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                    .checkStoryId(settingValue).enqueue(ProfileItemCheckCallback(model))
            }
            ProfileCommonType.Setting.name -> {
                val name = view.getName()
                StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                    .checkName(name).enqueue(ProfileItemRecheckCallback(model))
            }
            ProfileCommonType.Setting.status_text -> {
                // A status text made only of control or space characters clears the status message
                val settingTitle = view.getSettingTitle()?.trim { it <= ' ' }
                if (settingTitle.isNullOrEmpty()) {
                    // Only this branch hides the setting progress before sending the empty status.
                    view.hideSettingProgress()
                    StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                        .updateStatusMessage("").enqueue(ProfileAccountCallback(model))
                } else {
                    // The untrimmed title is sent, so "  hi " keeps its spaces.
                    StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                        .updateStatusMessage(view.getSettingTitle()).enqueue(AccountRefreshCallback(model))
                }
            }
            ProfileCommonType.Setting.birthday -> {
                val permission = view.getPermission()
                StoryApi.apiRetrofit.create(ProfileApi::class.java)
                    .updateProfileSettings(null, null, null, null, null, null, null, null, null, null, null, null, null, permission.getName())
                    .enqueue(model.completionCallback)
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * Has the same body as dismissWaitingAfterError; both only hide the waiting dialog.
         */
        @JvmStatic
        fun dismissWaiting(presenter: ProfileSettingPresenter2) {
            presenter.view.hideWaitingDialog()
        }

        @JvmStatic
        fun saveStoryId(presenter: ProfileSettingPresenter2) {
            // The id is read from the view when this runs, so the value sent is whatever the view
            // holds then, not necessarily the one checked earlier.
            val model = presenter.model
            val settingValue = presenter.view.getSettingValue()
            StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                .updateStoryId(settingValue).enqueue(AccountSaveCallback(model))
        }

        @JvmStatic
        fun dismissWaitingAfterError(presenter: ProfileSettingPresenter2) {
            presenter.view.hideWaitingDialog()
        }

        @JvmStatic
        fun saveName(presenter: ProfileSettingPresenter2) {
            val model = presenter.model
            val name = presenter.view.getName()
            StoryApi.apiRetrofit.create(ProfileSettingService::class.java)
                .updateName(name).enqueue(AccountUpdateCallback(model))
        }
    }
}
