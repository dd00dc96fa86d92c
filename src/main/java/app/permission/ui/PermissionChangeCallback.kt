/*
 * Applies a confirmed permission change to the permission state's view model. It records the new
 * permission and, when given, the selected friend ids. It then recomputes the must-read, option
 * and share flags from the permission and the user settings before sending update 1.
 */
package app.permission.ui

import app.api2.ApiCallback
import com.kakao.story.data.SelectedPartialFriends
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.preferences.UserSettingPreference

class PermissionChangeCallback(private val presenter: PermissionSettingState, private val permission: ActivityModel.Permission, private val friends: SelectedPartialFriends?) : ApiCallback<Void>() {

    override fun onApiSuccess(request: Void?) {
        val viewModel = presenter.viewModel
        viewModel?.permission = permission
        friends?.let {
            presenter.viewModel?.selectedUserIds = it.friendIds
        }
        // Must-read is cleared for every permission except PARTIAL, which keeps its current value.
        if (ActivityModel.Permission.PARTIAL != permission) {
            presenter.viewModel?.isMustRead = false
        }
        // Options are enabled only for PUBLIC and only when the user settings let all users write
        // comments.
        presenter.viewModel?.isOptionEnabled = ActivityModel.Permission.PUBLIC === permission && UserSettingPreference.getInstance().isCommentAllWritable()
        // Permissions other than FRIEND_ONLY and PUBLIC keep the previous share flag.
        if (ActivityModel.Permission.FRIEND_ONLY === permission) {
            presenter.viewModel?.isShareAllowed = UserSettingPreference.getInstance().isAllowShareForFriends()
        } else if (ActivityModel.Permission.PUBLIC === permission) {
            presenter.viewModel?.isShareAllowed = UserSettingPreference.getInstance().isAllowShareForPublic()
        }
        presenter.onModelUpdated(1, presenter.viewModel)
    }

    override fun onApiNotSuccess(what: Int, response: Any?) {
        presenter.onModelApiNotSucceed()
    }
}
