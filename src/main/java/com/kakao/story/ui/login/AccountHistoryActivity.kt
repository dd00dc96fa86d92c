/*
 * Shows the remembered account emails as a list and routes the user to the web login screen. The
 * presenter from createPresenter drives the list through the adapter. It calls back into this
 * activity to confirm a selection, to react to an empty history or to open login. onCreate
 * registers with the EventBus before asking the presenter to load, and onDestroy unregisters; any
 * AccountEvent received in between closes the screen.
 */
package com.kakao.story.ui.login

import android.os.Bundle
import app.widget.adapter.FooterAdapter
import app.ui.binding.RecyclerViewLayoutBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.login.LoginWebActivity
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.util.IntentUtils
import com.kakao.story.util.DialogUtilsKt
import event.AccountEvent
import de.greenrobot.event.EventBus
import app.signup.EmailLoginRunnable
import app.signup.FeedPresenter
import util.DensityUtil

@PageCodeTag(LogPageType.RememberedAccount)
class AccountHistoryActivity : CommonRecyclerActivity<AccountHistoryContract.Presenter>(), AccountHistoryContract {
    private val lazyBinding: Lazy<RecyclerViewLayoutBinding> = lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Computed once when the class loads; onCreate applies it as the top and bottom padding of
         * the list.
         */
        @JvmField
        val padding: Int = DensityUtil.dpToPx(5.5f)
    }

    override fun onAccountSelected(position: Int, email: String) {
        // Asks for confirmation with a two-part message separated by a blank line. Only the
        // positive button, labelled with dialog_delete, has an action: it runs EmailLoginRunnable
        // with the selected position and email.
        DialogUtilsKt.showConfirmDialog(
            this,
            null,
            getString(R.string.message_for_delete_account_history) + "\n\n" + getString(R.string.description_for_delete_account_history),
            EmailLoginRunnable(this, position, email),
            null,
            getString(R.string.dialog_delete),
            null, null, null, true, null, 0x780
        )
    }

    override fun showEmptyHistory() {
        // The login screen is started even when the activity is already finishing.
        if (!isFinishing) {
            finish()
        }
        startActivity(LoginWebActivity.getIntent(this, LoginWebActivity.Type.LOGIN, true))
    }

    override fun showError(email: String?) {
        // Picks the login type by whether the com.kakao.talk package is installed; the email,
        // which may be null, is passed on unchanged.
        if (IntentUtils.isAppInstalled("com.kakao.talk")) {
            startActivity(LoginWebActivity.getIntent(this, LoginWebActivity.Type.LOGIN, true, email))
        } else {
            startActivity(LoginWebActivity.getIntent(this, LoginWebActivity.Type.LOGIN_WITHOUT_KAKAOTALK, true, email))
        }
    }

    override fun createAdapter(): FooterAdapter<*, *> {
        return AccountHistoryAdapter(this, viewListener as AccountHistoryContract.Presenter)
    }

    override fun createPresenter(): AccountHistoryContract.Presenter {
        return AccountHistoryPresenter(this, FeedPresenter())
    }

    /**
     * Opens the login screen with no email; the presenter's onOtherLoginClick reaches this path.
     */
    override fun hideLoading() {
        showError(null)
    }

    override fun getBinding() = lazyBinding.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        setSwipeRefreshEnabled(false)
        listView.setHasFixedSize(true)
        listView.setPadding(0, padding, 0, padding)

        (viewListener as AccountHistoryContract.Presenter).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun onEventMainThread(e: AccountEvent) {
        finish()
    }
}
