/*
 * Turns the profile deletion API, called with an auth code, into a suspend function. On success it
 * clears the SDK token store and resumes; on failure it maps the error to an exception that the
 * caller receives.
 */
package account

import app.api2.ApiCallback
import app.api3.ProfileApi
import app.api2.ServiceLocator
import auth.KakaoSdkAuth
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.exception.InvalidAccountException
import com.kakao.story.exception.NotMatchedAccountException
import com.kakao.story.exception.StoryServerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun AuthService.signOut(authCode: String) {
    suspendCoroutine<Unit> { continuation ->
        val callback = object : ApiCallback<Void>() {
            override fun onApiSuccess(userInfo: Void?) {
                GlobalApplication.trace("f32")
                // Clearing happens before resuming, so the token store is already empty when
                // signOut returns.
                KakaoSdkAuth.get().session.tokenStore.clear()
                continuation.resume(Unit)
            }

            override fun onApiNotSuccess(apiErrorCode: Int, error: Any?) {
                GlobalApplication.trace("f33")
                // A NOT_ALLOWED_PLUS_USER_TO_WITHDRAW error body takes precedence over the status
                // code. Otherwise 400 gives NotMatchedAccountException, and any other code, such
                // as 401 or 500, gives InvalidAccountException.
                val exception = if (error is ErrorModel && error.code == ErrorModel.Code.NOT_ALLOWED_PLUS_USER_TO_WITHDRAW) {
                    StoryServerException(error.message)
                } else if (apiErrorCode == 400) {
                    NotMatchedAccountException()
                } else {
                    InvalidAccountException()
                }
                continuation.resumeWithException(exception)
            }
        }

        ServiceLocator.getService(ProfileApi::class.java)
          .deleteMyProfile(authCode).enqueue(callback)
    }
}
