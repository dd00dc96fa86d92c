/*
 * Receives an account API result for the presenter. On success it saves the model to the account
 * preference, posts an AccountChangedEvent carrying it, and then updates the presenter. On failure
 * it notifies the presenter before the base handling runs.
 */
package app.evrivex.callback

import app.api2.ApiCallback
import de.greenrobot.event.EventBus
import com.kakao.story.data.model.AccountModel
import com.kakao.story.ui.evrivex.EvriVexPresenter
import event.AccountChangedEvent
import app.prefs.AccountPreference

class AccountUpdateCallback(val evriVex: EvriVexPresenter) : ApiCallback<AccountModel>() {

    override fun onApiNotSuccess(code: Int, message: Any?) {
        evriVex.onModelApiNotSucceed()
        super.onApiNotSuccess(code, message)
    }

    override fun onApiSuccess(result: AccountModel?) {
        val model = result as AccountModel?
        val accountPref = AccountPreference.getInstance()
        accountPref.account = model
        val bus = EventBus.getDefault()
        val event = AccountChangedEvent()
        event.data = model
        bus.post(event)
        evriVex.onModelUpdated()
    }

}
