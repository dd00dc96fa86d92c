/*
 * On success, sets isOptionEnabled to isEnabled and isCommentOnlyToFriends to its opposite, so
 * only one of the two is true, then sends update 2. Failures are passed to the permission state.
 */
package app.permission.ui

import app.api2.ApiCallback

class PublicFlagCallback(private val presenter: PermissionSettingState, private val isEnabled: Boolean) : ApiCallback<Void>() {

    override fun onApiSuccess(request: Void?) {
        val viewModel = presenter.viewModel
        viewModel?.isOptionEnabled = isEnabled
        viewModel?.isCommentOnlyToFriends = !isEnabled
        presenter.onModelUpdated(2)
    }

    override fun onApiNotSuccess(what: Int, response: Any?) {
        presenter.onModelApiNotSucceed()
    }
}
