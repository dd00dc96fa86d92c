/*
 * Logs the user out from the current or a given activity. While a waiting dialog is shown,
 * accountManager.logout runs in the activity's lifecycle scope. Afterwards PushRegistrar's stored
 * uri and intent are cleared, and the login selector starts in a fresh task.
 */
package logout

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.base.activity.ActivityLockManager
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.ui.activity.StoryBaseFragmentActivity
import com.kakao.story.ui.activity.login.LoginSelectorActivity
import com.kakao.story.util.ActivityTransition
import com.kakao.story.util.WaitingDialog
import kotlinx.coroutines.launch
import app.di.PushRegistrar

/**
 * Guards against overlapping logouts. It is set before any work starts and cleared in the
 * coroutine once accountManager.logout() returns, fails or is cancelled.
 */
object LogoutHandler {
    var loggingOut = false
    @JvmStatic
    fun logout() {
        // If the current activity is not a ComponentActivity, null is passed on and no logout
        // happens.
        val activity = ActivityLockManager.getInstance().currentActivity as? ComponentActivity
        requestLogout(activity)
    }

    @JvmStatic
    fun requestLogout(activity: ComponentActivity?) {
        // Ignore repeated requests while a logout is in progress
        if (loggingOut) return
        // With a null activity the flag stays false and nothing is scheduled, so later calls are
        // not blocked.
        loggingOut = activity != null
        val dialog: WaitingDialog? = if (activity != null) {
            val d = WaitingDialog(activity)
            d.show2(com.kakao.story.R.string.message_for_waiting_dialog, false, null)
            d
        } else {
            null
        }

        if (activity != null) {
            // The coroutine is tied to the activity's lifecycle, so destroying the activity
            // cancels it. The finally block still clears the flag and the dialog.
            activity.lifecycleScope.launch {
                try {
                    GlobalApplication.instance.accountManager.logout()
                } finally {
                    loggingOut = false
                    dialog?.cancel2()
                }
                // These steps run only when logout returns normally; an exception propagates after
                // the finally block and skips navigation.
                PushRegistrar.uri = null
                PushRegistrar.intent = null
                if (activity is StoryBaseFragmentActivity) {
                    // NEW_TASK with CLEAR_TASK wipes the back stack so the login selector becomes
                    // the task root. StoryBaseFragmentActivity callers also get the scaleUp
                    // transition.
                    val intent = LoginSelectorActivity.getIntent(activity).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    activity.startActivity(intent, ActivityTransition.scaleUp)
                } else {
                    activity.startActivity(
                        LoginSelectorActivity.getIntent(activity).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                }
                activity.finish()
            }
        }
    }
}
