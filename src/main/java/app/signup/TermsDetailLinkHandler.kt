/*
 * Loads the join agreement off the main thread, then opens the terms detail screen for its
 * optional event agreement URL, or logs the error; in both cases the activity's dialog is
 * dismissed first.
 */
package app.signup

import app.api2.ServiceLocator
import app.api3.AgreementService
import app.logging.AppLog
import com.kakao.story.data.model.AgreementForJoinModel
import com.kakao.story.ui.activity.setting.TermsDetailActivity
import com.kakao.story.ui.login.StoryProfileSettingActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsDetailLinkHandler(private val activity: StoryProfileSettingActivity) {

    suspend fun handle() {
        // runCatching also catches CancellationException, so a cancelled call is rethrown below
        // instead of being logged.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                ServiceLocator.getService(AgreementService::class.java).getJoinAgreement()
            }
        }

        // Runs only when the IO call returned a model; the failure branch below then sees null and
        // does nothing.
        result.onSuccess { model: AgreementForJoinModel ->
            activity.getDialogHelper().dismiss2()
            activity.startActivity(
                TermsDetailActivity.Companion(null).getIntentForJoin(
                    activity,
                    model.storyOptionalEventAgreementUrl
                )
            )
        }

        result.exceptionOrNull()?.let {
            if (it is CancellationException) throw it
            // Any other failure closes the dialog and logs the throwable without starting any
            // activity.
            activity.getDialogHelper().dismiss2()
            AppLog.logThrowable(it)
        }
    }
}
