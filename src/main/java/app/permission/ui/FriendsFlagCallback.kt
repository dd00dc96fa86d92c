/*
 * Sets the share flag to isEnabled and sends update 3 when the request succeeds, and otherwise
 * reports the failure to the permission state.
 */
package app.permission.ui

import app.api2.ApiCallback

class FriendsFlagCallback(private val presenter: PermissionSettingState, private val isEnabled: Boolean) : ApiCallback<Void>() {

    override fun onApiSuccess(request: Void?) {
        presenter.viewModel?.isShareAllowed = isEnabled
        presenter.onModelUpdated(3)
    }

    override fun onApiNotSuccess(what: Int, response: Any?) {
        presenter.onModelApiNotSucceed()
    }
}
