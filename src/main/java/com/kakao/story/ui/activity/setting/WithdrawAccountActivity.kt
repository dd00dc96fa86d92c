/*
 * Finishes account withdrawal after the inherited password check. onCreate parses the retire
 * messages that getIntentForWithdraw packed as JSON, and processCheckPasswordToken passes the
 * checked value to requestDeleteProfile. A coroutine on the activity's lifecycle scope signs out,
 * clears the push registration, logs the session out, and then shows the completion dialog.
 * Failures map to one of three specific dialogs or a generic one; a cancelled coroutine shows
 * nothing. The completion dialog takes its texts and button choice from the retire messages, and
 * its confirm actions restart the application.
 */
package com.kakao.story.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.kakao.base.application.TempFileManager
import com.kakao.story.R
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.response.AccountRetireResponse
import com.kakao.story.exception.InvalidAccountException
import com.kakao.story.exception.NotMatchedAccountException
import com.kakao.story.exception.StoryServerException
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.DialogUtils
import com.kakao.story.util.IntentUtils
import app.di.PushRegistrar
import app.di.SessionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.logging.AppLog

class WithdrawAccountActivity : Hilt_WithdrawAccountActivity() {

    /**
     * Set in onCreate from the "retire_message" extra. When it is null, `willRetire == true` is
     * false, so the completion dialog uses the URL branch with null texts.
     */
    private var retireMsgs: AccountRetireResponse? = null

    /**
     * A null or empty confirmToken shows the generic failure dialog and sends no request.
     */
    private fun requestDeleteProfile(confirmToken: String?) {
        if (confirmToken.isNullOrEmpty()) {
            DialogHelper.showMessageWithAction(
                self,
                R.string.error_message_for_fail_to_withraw_membership,
                null
            )
            return
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed. The cancellation
        // arrives as CancellationException, which the last catch branch leaves silent.
        lifecycleScope.launch {
            try {
                accountManger.signOut(confirmToken)

                // Reached only when signOut returns without throwing. A failing signOut skips the
                // push clearing, the logout and the completion dialog.
                PushRegistrar.uri = null
                PushRegistrar.intent = null

                SessionManager.logout()

                showWithdrawAccountComplete()
            } catch (ex: Exception) {
                AppLog.logThrowable(ex)
                // A server error with a null or empty message, and exception types other than the
                // three checked, show the generic failure dialog.
                if (ex is StoryServerException && !ex.message.isNullOrEmpty()) {
                    // Shows the server's own text, and dismissing it finishes the activity. The
                    // other dialogs pass no action, so the activity stays open after them.
                    DialogUtils.showDialog(self, ex.message!!) { finish() }
                } else if (ex is NotMatchedAccountException) {
                    DialogHelper.showMessageWithAction(
                        self,
                        R.string.error_message_for_not_matched_account2,
                        null
                    )
                } else if (ex is InvalidAccountException) {
                    DialogHelper.showMessageWithAction(
                        self,
                        R.string.error_message_for_not_matched_account,
                        null
                    )
                } else if (ex !is CancellationException) {
                    DialogHelper.showMessageWithAction(
                        self,
                        R.string.error_message_for_fail_to_withraw_membership,
                        null
                    )
                }
            }

        }
    }

    /**
     * 회원탈퇴 완료 Dialog
     */
    fun showWithdrawAccountComplete() {
        // With willRetire true, a single confirm dialog restarts the app. Otherwise a two-button
        // dialog opens retireUrl and then restarts on confirm, and only restarts on the other
        // button.
        if (retireMsgs?.accountRetire?.willRetire == true) {
            // If self is null, no dialog is shown and the app is not restarted.
            val activity = self ?: return
            val message = retireMsgs?.accountRetire?.messageForComplete
            val builder = DialogHelper.buildConfirmDialog(
                activity,
                null,
                message,
                { TempFileManager.getInstance().restartApplication() },
                false,
                null
            )
            // A failure from show() is printed and swallowed, and the user then sees no completion
            // dialog.
            try {
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            DialogHelper.showConfirmWithText(
                this,
                null,
                retireMsgs?.accountRetire?.messageForComplete,
                {
                    // 탈퇴 URL 열기
                    startActivity(IntentUtils.viewIntent(retireMsgs?.accountRetire?.retireUrl))
                    TempFileManager.getInstance().restartApplication()
                },
                { TempFileManager.getInstance().restartApplication() },
                retireMsgs?.accountRetire?.confirmTitle,
                null
            )
        }
    }


    /**
     * The value from the inherited password-check flow is used directly as the confirm token.
     */
    override fun processCheckPasswordToken(password: String?) {
        requestDeleteProfile(password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in getIntentForWithdraw.
        val json = intent.getStringExtra("retire_message")
        this.retireMsgs = JsonHelper.fromJson(json, AccountRetireResponse::class.java)
    }

    companion object {
        fun getIntentForWithdraw(
            context: Context, retire: AccountRetireResponse?
        ): Intent {
            val intent = Intent(context, WithdrawAccountActivity::class.java)
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(
                "key_my_info_type",
                KakaoAccountManageActivity.MyInfoViewType.CHECK_PASSWORD
            )
            // Serialized so it can travel as a String extra; onCreate parses it back under the
            // same key.
            intent.putExtra("retire_message", JsonHelper.toJson(retire))
            return intent
        }
    }
}
