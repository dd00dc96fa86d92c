/*
 * Handles an account API result: success stores the account in preferences, posts an
 * AccountChangedEvent carrying it, then notifies the model.
 */
package app.ui.handlers

import com.kakao.story.data.model.AccountModel
import app.api2.ApiCallback
import de.greenrobot.event.EventBus
import app.prefs.AccountPreference
import event.AccountChangedEvent

class BiographyListener(private val model: BiographyModel) : ApiCallback<AccountModel?>() {
  override fun onApiSuccess(result: AccountModel?) {
    AccountPreference.getInstance().account = result
    val event = AccountChangedEvent()
    event.data = result
    EventBus.getDefault().post(event)
    model.onModelUpdated()
  }

  override fun onApiNotSuccess(statusCode: Int, errorObject: Any?) {
    // On failure the model is told with update type 2 before the base callback handles the error.
    model.onModelApiNotSucceed(2)
    super.onApiNotSuccess(statusCode, errorObject)
  }
}
