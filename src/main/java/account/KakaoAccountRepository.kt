/*
 * Implements AuthService on top of the Kakao SDK token store and the app's account preferences.
 * getAccount builds an Account from the current SDK token and an encrypted ID token kept in
 * preferences. startLogin runs either an app-to-app authorization flow with a PKCE challenge or an
 * account-based flow. Both flows finish in one shared callback that encrypts and stores the
 * token's c() value under "idToken" and posts a sticky AccountEvent. The suspend methods turn
 * callback-based SDK and API requests into coroutine calls: requestSession sends a refresh-token
 * grant, loginWithToken refreshes through LoginManager, and loginWithCode runs signOut on the IO
 * dispatcher.
 */
package account

import android.content.Context
import android.os.Bundle
import android.util.Base64
import app.prefs.AccountPreference
import app.logging.AppLog
import app.api3.PushTokenService
import app.api2.ServiceLocator
import auth.KakaoSdkAuth
import auth.KakaoSdkLogin
import auth.RefreshTokenCallback
import de.greenrobot.event.EventBus
import com.kakao.sdk.auth.`AuthCodeClient$resultReceiver$1`
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import event.AccountEvent
import kakao.account.Account
import kakao.account.KakaoAccount
import intents.IntentFactory
import login.AccountAuthCodeCallback
import login.LoginApiCallback
import login.LoginManager
import login.TalkAuthCodeCallback
import org.json.JSONObject
import sdklog.SdkLogger
import java.security.MessageDigest
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class KakaoAccountRepository(
        @JvmField val preferences: AccountPreference
)
    : AuthService {
    /**
     * Returns GUEST when the SDK token store is empty. Otherwise it prefers the token's c() value
     * over the decrypted "idToken" preference, and returns KakaoAccount.EMPTY when the factory
     * yields null.
     */
    override fun getAccount(): Account {
        if (KakaoSdkAuth.get().tokenManager.session.tokenStore.get() != null) {
            GlobalApplication.trace("f13")
            val token = KakaoSdkAuth.get().session.tokenStore.get()
            val stored = preferences.getString("idToken", null)
            val storedIdToken = if (stored != null) {
                // Decryption tries the primary key first. The fallback key is tried only when that
                // fails and every required permission is granted; any remaining failure becomes an
                // empty string.
                AccountPreference.decrypt(stored, preferences.primaryKey)
                        ?: (if (PermissionActivity.PermissionChecks.areAllPermissionsGranted(preferences.context, PermissionType2.required())) {
                            AccountPreference.decrypt(stored, preferences.fallbackKey)
                        } else {
                            null
                        })
                        ?: ""
            } else {
                ""
            }
            val idTokens = arrayOf(token?.c(), storedIdToken)
            // isNullOrEmpty skips both a null c() value and the empty-string fallback, so idToken
            // is null when neither source has text.
            val idToken = idTokens.firstOrNull { !it.isNullOrEmpty() }
            // The ID token's payload carries the user id as its "sub" claim
            val userId = idToken?.split(".")?.getOrNull(1)?.let { payload ->
                try {
                    // Only the second dot-separated segment is decoded, so for "h.p.s" the JSON
                    // comes from "p". Malformed Base64 or JSON yields a null user id, and so does
                    // an empty "sub".
                    JSONObject(String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8))
                            .optString("sub").ifEmpty { null }
                } catch (e: Exception) {
                    null
                }
            }
            // Any of these arguments may be null; a null result from the factory leads to the
            // EMPTY account below.
            val account = KakaoAccount.Factory.create(
                    userId, token?.a(), token?.b()?.time, idToken)
            if (account != null) {
                GlobalApplication.trace("f14")
                account.toString()
                return account
            }
            GlobalApplication.trace("f15")
            return KakaoAccount.EMPTY
        } else {
            return Account.Defaults.GUEST
        }
    }

    override suspend fun loginWithToken() {
        GlobalApplication.trace("f30")
        // Suspends until ContinuationResumer is invoked from the LoginApiCallback chain. Unlike
        // suspendCancellableCoroutine, it does not react to cancellation while the request is
        // pending.
        suspendCoroutine<Unit> { continuation ->
            val manager = LoginManager.get()
            val callback = ContinuationResumer(continuation)
            manager.userApi.refreshToken().enqueue(LoginApiCallback(manager, callback))
        }
    }

    override fun startLogin(context: Context, forTalk: Boolean) {
        GlobalApplication.trace("f25")
        // Completion shared by both login flows. An error is only logged, wrapped in
        // IllegalStateException. On success the encrypted c() value is stored, but only when
        // encryption returns non-null, and a sticky AccountEvent is posted so that later
        // subscribers also receive it.
        val onCompleted: (OAuthToken?, Throwable?) -> Unit = { tokens, error ->
            if (error != null) {
                GlobalApplication.trace("f26")
                AppLog.logThrowable(IllegalStateException(error))
            } else if (tokens != null) {
                GlobalApplication.trace("f27")
                val encrypted = preferences.encryptor.encrypt(tokens.c())
                if (encrypted != null) {
                    preferences.putString("idToken", encrypted)
                }

                EventBus.getDefault().postSticky(AccountEvent())
            }
        }
        // The app-to-app flow is taken only when forTalk is set and the app is installed;
        // otherwise control falls through to authorizeWithAccount.
        if (forTalk && KakaoSdkLogin.get().isKakaoTalkInstalled(context)) {
            GlobalApplication.trace("f28")
            val codeVerifier = KakaoSdkLogin.newCodeVerifier()
            val login = KakaoSdkLogin.get()
            val talkCallback = TalkAuthCodeCallback(onCompleted, codeVerifier)
            val applicationInfo = login.applicationInfo
            if (!login.isKakaoTalkInstalled(context)) {
                // Reports NotSupported through the same callback and returns without starting any
                // activity.
                talkCallback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"))
                return
            }
            try {
                val clientId = applicationInfo.b()
                val redirectUri = applicationInfo.c()
                val keyHash = login.keyHashProvider.get()
                val extras = Bundle()
                val approvalType = login.approvalType.value()
                // approval_type is added to the extras only when the configured value is non-null.
                if (approvalType != null) {
                    extras.putString("approval_type", approvalType)
                }
                // PKCE challenge derived from the code verifier
                val codeChallenge = Base64.encodeToString(
                        MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.UTF_8)),
                        Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
                // The challenge is the SHA-256 of the UTF-8 verifier, encoded URL-safe with no
                // padding or line breaks. The verifier itself is not sent here; it is handed to
                // talkCallback instead.
                extras.putString("code_challenge", codeChallenge)
                extras.putString("code_challenge_method", "S256")
                val resultReceiver = `AuthCodeClient$resultReceiver$1`()
                resultReceiver.c = talkCallback
                context.startActivity(IntentFactory.talkLoginIntent(
                        context, 10012, clientId, redirectUri, keyHash, extras, resultReceiver))
            } catch (e: Throwable) {
                // Any exception while building or launching the intent is logged and delivered to
                // talkCallback with a null result.
                SdkLogger.error(e)
                talkCallback(null, e)
            }
            return
        }
        GlobalApplication.trace("f29")
        // A fresh verifier is created for this flow and passed to AccountAuthCodeCallback, as in
        // the app-to-app branch.
        val codeVerifier = KakaoSdkLogin.newCodeVerifier()
        KakaoSdkLogin.get().authorizeWithAccount(
                context,
                codeVerifier = codeVerifier,
                callback = AccountAuthCodeCallback(onCompleted, codeVerifier))
    }

    /**
     * Runs the SSO token request on the IO dispatcher and returns its token field. Any Exception
     * is rethrown as IllegalStateException, with the original as its cause.
     */
    override suspend fun getAccessToken(): String =
        withContext(Dispatchers.IO) {
            try {
                (ServiceLocator.getService(PushTokenService::class.java).getSsoToken().apply {
                    this.toString()
                }).token
            } catch (e: Exception) {
                throw IllegalStateException("Failed got sso-token.", e)
            }
        }

    /**
     * Resumes through OAuthTokenCallback, which receives this repository along with the
     * continuation. When no token is stored, the ClientError is thrown inside the block before any
     * request is sent.
     */
    override suspend fun requestSession(): Account {
        GlobalApplication.trace("f18")
        return suspendCancellableCoroutine<Account> { continuation ->
            val auth = KakaoSdkAuth.get()
            val callback = OAuthTokenCallback(continuation, this)
            val oldToken = auth.session.tokenStore.get()
                    ?: throw ClientError(ClientErrorCause.TokenNotFound, "Refresh token not found. You must login first.")
            val manager = auth.tokenManager
            // The refresh grant sends the client id, the device key hash, the old token's d()
            // value and the approval type. RefreshTokenCallback also receives the old token and
            // the manager.
            manager.api.issueAccessToken(
                    manager.applicationInfo.b(),
                    manager.deviceInfo.keyHash(),
                    oldToken.d(),
                    manager.approvalType.value(),
                    "refresh_token"
            ).enqueue(RefreshTokenCallback(callback, oldToken, manager))
        }
    }

    override suspend fun loginWithCode(authCode: String) {
        GlobalApplication.trace("f31")
        // The authCode goes to the profile deletion request, and the SDK token store is cleared
        // only when that request succeeds.
        withContext(Dispatchers.IO) { signOut(authCode) }
    }


    /**
     * True only for an AuthError whose a() is InvalidGrant or an ApiError whose a() is
     * InvalidToken; any other throwable gives false.
     */
    fun Throwable.isInvalidGrant(): Boolean {
        return when (this) {
            is AuthError -> a() == AuthErrorCause.InvalidGrant
            is ApiError -> a() == ApiErrorCause.InvalidToken
            else -> false
        }
    }
}
