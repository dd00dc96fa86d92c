// Stand-in for the account SDK's login client, which no registry serves, under the name the app's
// files use. Account sign-in is the plain stand-in on this machine (LocalAuthority): it hands an
// authorization code for the local account to the callback; talk sign-in runs when an app answers
// the talk sign-in intent.
package auth

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import intents.IntentFactory
import login.LoginManager
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.function.Supplier

class KakaoSdkLogin private constructor(private val auth: KakaoSdkAuth) {

    val applicationInfo: ApplicationContextInfo
        get() = auth.tokenManager.applicationInfo

    val keyHashProvider: Supplier<String?> = Supplier { auth.tokenManager.deviceInfo.keyHash() }

    val approvalType: ApprovalType
        get() = auth.tokenManager.approvalType

    /** True when an installed app answers the talk sign-in intent. */
    fun isKakaoTalkInstalled(context: Context): Boolean =
        context.packageManager.resolveActivity(
            IntentFactory.talkLogin(applicationInfo.b(), applicationInfo.c(), keyHashProvider.get(), null),
            PackageManager.MATCH_DEFAULT_ONLY
        ) != null

    /**
     * Account sign-in: the stand-in issues an authorization code for the local account, bound to
     * the PKCE challenge of [codeVerifier], and hands it to [callback] on the main thread.
     */
    fun authorizeWithAccount(
        context: Context,
        codeVerifier: String? = null,
        callback: (code: String?, error: Throwable?) -> Unit
    ) {
        val challenge = codeChallenge(codeVerifier ?: "")
        LocalCall("oauth/authorize") { auth.localAuthority().issueCode(applicationInfo.b(), challenge) }
            .enqueue(LoginManager.ResultCallback<String> { code, error -> callback(code, error) })
    }

    companion object {
        private var instance: KakaoSdkLogin? = null

        @JvmStatic
        @Synchronized
        fun get(): KakaoSdkLogin = instance ?: KakaoSdkLogin(KakaoSdkAuth.get()).also { instance = it }

        /** A PKCE code verifier (RFC 7636): random, URL-safe. */
        @JvmStatic
        fun newCodeVerifier(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE) +
                UUID.randomUUID().toString().replace("-", "")
        }

        private fun codeChallenge(codeVerifier: String): String =
            Base64.encodeToString(
                MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.UTF_8)),
                Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
            )

        /** Turns an authorization code into tokens, stores them and hands them to [callback]. */
        @JvmStatic
        fun issueAccessToken(code: String, codeVerifier: String?, callback: (OAuthToken?, Throwable?) -> Unit) {
            val manager = KakaoSdkAuth.get().tokenManager
            manager.api.issueAccessToken(
                manager.applicationInfo.b(), manager.deviceInfo.keyHash(), code,
                manager.approvalType.value(), "authorization_code", codeVerifier
            ).enqueue(LoginManager.ResultCallback<OAuthToken> { token, error ->
                if (token != null) {
                    manager.session.tokenStore.set(token)
                }
                callback(token, if (token == null) error else null)
            })
        }
    }
}
