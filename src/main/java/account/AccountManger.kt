/*
 * Keeps the current account in a state flow that is seeded once at construction from the
 * repository and falls back to the guest account on any exception. initiateRefresh and refresh ask
 * the repository for a new session and publish the result. refresh is serialized by a mutex, and a
 * failed session makes it clear both preference stores and publish the guest account. logout and
 * signOut call the repository first and then clear. invalidAccount and webLogin run on the class's
 * own main-thread scope, so callers of those two do not suspend.
 */
package account

import app.logging.AppLog
import app.prefs.AccountPreference
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.preferences.UserSettingPreference
import kakao.account.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds and exposes [kakao.account.Account] as a [StateFlow]. Consults [KakaoAccountRepository] to retrieve
 * the account.
 */
public class AccountManager(remote: KakaoAccountRepository) : CoroutineScope by MainScope() {

    /**
     * This property must stay declared above accountState, because loadAccount reads it during
     * construction.
     */
    val remote: KakaoAccountRepository = remote

    private val mutex = Mutex()

    /**
     * loadAccount runs synchronously in the constructor, so building this class performs a
     * repository read.
     */
    private val accountState = MutableStateFlow(value = loadAccount())

    public val accountFlow: StateFlow<Account> = accountState.asStateFlow()

    private fun loadAccount(): Account {
        return try {
            remote.getAccount()
        } catch (e: Exception) {
            Account.Defaults.GUEST
        }
    }

    /**
     * Both preference stores are wiped before the guest account is emitted, so collectors see the
     * guest value only after local settings are gone.
     */
    public suspend fun clear() {
        GlobalApplication.trace("m8")
        UserSettingPreference.getInstance().clear()
        AccountPreference.getInstance().clear()
        accountState.emit(Account.Defaults.GUEST)
    }

    public fun getAccount(): Account {
        return accountFlow.value
    }

    /**
     * Unlike refresh, this takes no lock and lets a repository failure propagate to the caller.
     */
    public suspend fun initiateRefresh(): Account {
        return try {
            GlobalApplication.trace("m1")
            val latestVal = remote.requestSession()
            accountState.emit(latestVal)
            latestVal
        } catch (e: Exception) {
            GlobalApplication.trace("m2")
            throw e
        }
    }

    public fun isLoggedIn(): Boolean {
        return accountState.value.hasIdToken()
    }

    public suspend fun refresh(authorizationHeader: String?): Account {
        mutex.withLock {
            // The state is read inside the lock, so concurrent refresh calls see each other's
            // results in order.
            val immutableVal = accountState.value
            // If the account is logged in and its header differs from the one the caller saw, the
            // current account is returned with no network request.
            if (immutableVal.hasIdToken() &&
                    immutableVal.authorizationHeader != authorizationHeader
                ) {
                GlobalApplication.trace("m10")
                return immutableVal
            }

            // a guest account cannot be refreshed with an authorization header
            if (immutableVal == Account.Defaults.GUEST &&
                authorizationHeader != null
            ) {
                GlobalApplication.trace("m11")
                return immutableVal
            }

            // Any exception is turned into the guest account, which then follows the same path as
            // a guest reply from the server.
            val latestVal = try {
                GlobalApplication.trace("m3")
                remote.requestSession()
            } catch (e: Exception) {
                GlobalApplication.trace("m4")
                Account.Defaults.GUEST
            }
            if (latestVal == Account.Defaults.GUEST) {
                GlobalApplication.trace("m6")
                clear()
            } else {
                GlobalApplication.trace("m7")
                accountState.emit(latestVal)
            }
            return latestVal
        }
    }

    public suspend fun logout() {
        if (isLoggedIn()) {
            try {
                remote.loginWithToken()
            } catch (e: Exception) {
                // local state is cleared regardless of the remote result
            }
        }
        clear()
    }

    /**
     * The coroutine starts at once on the main scope, and the optional block runs only after the
     * reloaded account is emitted.
     */
    public fun invalidAccount(block: (suspend CoroutineScope.() -> Unit)?) {
        launch {
            val immutableVal = try {
                remote.getAccount()
            } catch (e: Exception) {
                Account.Defaults.GUEST
            }

            accountState.emit(immutableVal)
            block?.invoke(this)
        }
    }


    public fun webLogin(callback: (String, String) -> Unit) {
        launch {
            try {
                val tokenType = getAccount().tokenType
                val token = remote.getAccessToken()
                callback.invoke(tokenType, token)
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }
    }

    public suspend fun signOut(accessToken: String?) {
        // A null token throws IllegalStateException before the repository is called, and local
        // state is left untouched.
        remote.loginWithCode(checkNotNull(accessToken))
        clear()
    }

}
