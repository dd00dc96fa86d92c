/*
 * Decides where the app goes when it is launched and starts that screen. It works out the redirect
 * target, checks the current account, and may refresh the token and load the app config, the
 * policy agreement and the account before leaving. onCreate runs initialize(), which tries each
 * RedirectType in turn and stores the first match in redirectIntent, redirectType and
 * PushRegistrar. The doStart runnable then branches on redirect type and account state, and most
 * paths end in startNextActivity or the login selector, each of which finishes this activity. It
 * also records launch-source, push-token and signature diagnostics along the way.
 */
package com.kakao.story.ui.activity

import account.AccountManager
import kakao.account.Account
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.api3.AgreementChecker
import app.api3.ApiCallbacks
import app.api3.AppService
import app.api3.ProfileApi
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.model.MyAccountModel
import com.kakao.story.data.preferences.AppConfigPreference
import com.kakao.story.domain.exception.AccountAuthorizationException
import com.kakao.story.ui.activity.login.LoginSelectorActivity
import com.kakao.story.ui.activity.main.MainTabFragmentActivity
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.BizInfoMenuType as LaunchType
import com.kakao.story.ui.log.LogCodeResolver as LogCode
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.PushLog
import com.kakao.story.ui.log.SessionPageHolder
import com.kakao.story.util.AlertDialogs
import com.kakao.story.util.WaitingDialog as DialogHelper
import com.kakao.story.util.DialogUtils
import com.kakao.story.util.LoginRedirectUtils
import com.kakao.story.util.DialogHelper as MessageDialogs
import com.kakao.story.util.SignatureUtils
import app.config.ConfigStore
import app.util2.DiagnosticsReporter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.AppLog
import logout.LogoutHandler
import com.kakao.story.ui.layout.MainTabFragmentLayout
import app.ui.navigation.Navigator
import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.view.ModelParser
import app.prefs.AccountHistoryPreference
import app.prefs.AccountPreference
import app.prefs.MediaExceptionPreference
import app.prefs2.CachedPreferences
import app.di.PushRegistrar
import com.kakao.story.push.PushManager
import app.redirect.RedirectType
import text.StringFormatter

/**
 * Redirect 작업 수행하고 적절한 대상 액티비티로 이동한다.
 */
@PageCodeTag(LogPageType.Splash)
class StartActivity : Hilt_StartActivity(), NoAutoPasscodeLockable {
    /**
     * Launch sources sent as "launch_code" by sendLaunchLog; each actionName is the same text as
     * its constant's name. checkLaunchLog picks one per launch and starts from LAUNCH_NORMAL.
     */
    enum class DebugActionCode(val actionName: String) {
        LAUNCH_NORMAL("LAUNCH_NORMAL"),
        LAUNCH_OS_CONTENT("LAUNCH_OS_CONTENT"),
        LAUNCH_WIDGET("LAUNCH_WIDGET"),
        LAUNCH_PUSH("LAUNCH_PUSH"),
        LAUNCH_KAKAO_LINK("LAUNCH_KAKAO_LINK"),
        LAUNCH_STORY_LINK("LAUNCH_STORY_LINK"),
        LAUNCH_SCHEME_OTHERS("LAUNCH_SCHEME_OTHERS"),
        NONE("NONE");

        companion object
    }

    /**
     * Injected by Hilt; doStart reads accountFlow.value, so injection must finish before doStart
     * first runs.
     */
    @Inject
    lateinit var accountManager: AccountManager
    /**
     * Main routing step, run from initialize when a redirect matched and from goNext otherwise.
     * Order of checks: NO_ACTION redirect, guest account, account already holding an ID token,
     * then token refresh. The first check that applies returns.
     */
    private val doStart = Runnable {
        val redirectType = this@StartActivity.redirectType
        // NO_ACTION skips every account check and hands off to PushManager's launch intent.
        if (redirectType == RedirectType.NO_ACTION) {
            GlobalApplication.trace("s1")
            startActivity(PushManager.getLaunchIntent(applicationContext, packageName))
            finish()
            return@Runnable
        }
        GlobalApplication.trace("s2")
        val accountManager = this@StartActivity.accountManager
        GlobalApplication.trace("m9")
        // Reads the current account once, at the time this runnable runs; later changes to the
        // flow are not observed here.
        val account = accountManager.accountFlow.value
        // A guest records NOT_LOGIN for the push token and clears the stored URI, so
        // startNextActivity never sees it on this path.
        if (account == Account.Defaults.GUEST) {
            GlobalApplication.trace("s3")
            logPushToken(PushRegistrar.LoginStatus.NOT_LOGIN)
            PushRegistrar.uri = null
            startLoginSelectorActivity()
            return@Runnable
        }
        GlobalApplication.trace("s4")
        // With an ID token the app-config, agreement and account calls are skipped, and the push
        // status is OK rather than RELOGIN.
        if (account.hasIdToken()) {
            startNextActivity(false)
            return@Runnable
        }
        // Refresh runs in lifecycleScope, so it is cancelled if the activity is destroyed. Success
        // continues with getAppConfig → agreement check → getMyAccount → startNextActivity(true).
        lifecycleScope.launch {
            runCatching {
                accountManager.initiateRefresh()
                GlobalApplication.trace("s5")
            }.onSuccess {
                getAppConfig()
                GlobalApplication.trace("s6")
            }.onFailure { throwable ->
                AppLog.logThrowable(throwable)
                GlobalApplication.trace("s7")
                // Dialogs and navigation wait until the activity is resumed, so they are not shown
                // to a paused or stopped screen.
                lifecycle.whenResumed {
                    // Only an authorization failure leads to logout handling; any other failure
                    // shows the network-unavailable dialog.
                    if (throwable is AccountAuthorizationException) {
                        GlobalApplication.trace("s8")
                        val model = AccountPreference.getInstance().getAccount()
                        val userId = model?.displayId
                        // A stored displayId is needed to name the account in the confirm message
                        // and to remove its history entry; without one the user goes straight to
                        // the login page.
                        if (userId != null) {
                            // loginPageShown is shared in LoginRedirectUtils and is never cleared
                            // here, so once it is set a second authorization failure neither shows
                            // the dialog nor leaves this screen.
                            if (!LoginRedirectUtils.loginPageShown) {
                                LoginRedirectUtils.loginPageShown = true
                                // tokenRefreshing is reset to false in initialize, so the click
                                // log, the TOKEN_EXPIRED push-token call and the diagnostics event
                                // run at most once per StartActivity start.
                                if (!LoginRedirectUtils.tokenRefreshing) {
                                    LoginRedirectUtils.tokenRefreshing = true
                                    PageLogger.logClick(
                                        LogCode.PageCode.create(LogPageType.Splash),
                                        LogCode.ActionCode.create(ClickLogAction._ST_A_192)
                                    )
                                    val uri = PushRegistrar.uri
                                    if (uri != null) {
                                        PushRegistrar.registerPushToken(
                                            uri,
                                            PushRegistrar.LoginStatus.TOKEN_EXPIRED
                                        )
                                    }
                                    DiagnosticsReporter.logEvent(
                                        this@StartActivity,
                                        "LaunchLogTokenExpired",
                                        null
                                    )
                                }
                                // Removes the expired account from the saved account history
                                // before the user is asked to log in again.
                                val cachedPreference = CachedPreferences.getInstance(
                                    AccountHistoryPreference::class.java
                                )
                                cachedPreference?.removeItem(userId)
                                val stringFormatBuilder = StringFormatter.format(
                                    resources,
                                    R.string.message_for_logout_confirm
                                )
                                stringFormatBuilder.put(userId, "account")
                                // The confirm action opens the login selector and the cancel
                                // action just finishes. The final false argument is passed in the
                                // dialog's last parameter slot.
                                AlertDialogs.show(
                                    this@StartActivity,
                                    null,
                                    stringFormatBuilder.build().toString(),
                                    Runnable { startLoginSelectorActivity() },
                                    Runnable { finish() },
                                    null,
                                    null,
                                    null,
                                    null,
                                    false
                                )
                            }
                        } else {
                            // With no displayId the user gets no confirmation dialog.
                            LoginRedirectUtils.goToLoginPage(this@StartActivity)
                        }
                    } else {
                        // Any failure that is not an authorization error lands here, including an
                        // exception raised from getAppConfig after the refresh.
                        GlobalApplication.trace("s9")
                        DialogUtils.showNetworkUnavailableDialog(self)
                    }
                }
            }
        }
    }
    /**
     * Created in initialize and cancelled in onDestroy.
     */
    private var dialogHelper: DialogHelper? = null
    /**
     * Taken once in initialize; goNext uses it to run doStart at once or after a 500 ms delay.
     */
    private var isInitializeApplication = false
    /**
     * Non-null only when some RedirectType produced an intent. It decides whether initialize or
     * goNext runs doStart.
     */
    private var redirectIntent: Intent? = null
    private var originalIntent: Intent? = null
    /**
     * Stays null when no RedirectType matched; doStart then passes the NO_ACTION check and goes on
     * to the account checks.
     */
    private var redirectType: RedirectType? = null

    override fun onStoryPageVisible() {
        // page visible 될 때 page logging 하지 않는다.
    }

    /**
     * Called from onCreate after the splash layout is set. It has to fill redirectIntent and
     * redirectType before doStart reads them.
     */
    override fun initialize() {
        setShowWaitingDialog(false)
        super.initialize()
        // Taken before redirect matching, so it reflects the application state when this activity
        // started.
        isInitializeApplication = GlobalApplication.instance.initialized
        dialogHelper = DialogHelper(this)
        // Rewrites the profile scheme first, so RedirectType matching and launch logging both see
        // the rewritten URI.
        val intent = remakeIntentSchemeIfNeeded()
        originalIntent = intent
        var found = false
        // values() is in declaration order, so the first type whose makeIntent returns non-null
        // wins and later types are never tried.
        for (redirectType in RedirectType.values()) {
            val redirect = redirectType.makeIntent(this, intent, true) ?: continue
            redirectIntent = redirect
            this.redirectType = redirectType
            // NO_ACTION does not set PushRegistrar.uri or intent. Any other match stores the
            // intent as the target that startNextActivity will start in place of the main tab.
            if (RedirectType.NO_ACTION != redirectType) {
                PushRegistrar.uri = intent.data
                PushRegistrar.intent = redirect
            }
            redirectType.sendFromTalkLog(this, intent)
            found = true
            break
        }
        GlobalApplication.trace("s10")
        // Clears values left by an earlier launch, so a plain launch does not reopen an old
        // redirect target.
        if (!found) {
            PushRegistrar.uri = null
            PushRegistrar.intent = null
            RedirectType.sendFromTalkLogIfNeed(this, intent, null)
        }
        // Resets the per-launch guard used in doStart's authorization-failure branch.
        LoginRedirectUtils.tokenRefreshing = false
        GlobalApplication.trace("s11")
        // Runs once per install. After the reset flag is stored as true, the ANR flag is never
        // cleared here again.
        val mep = MediaExceptionPreference.getInstance()
        if (mep != null && !mep.getBoolean(
                "media_method_anr_occurred_reset",
                false
            )
        ) {
            val mediaExceptionPreference = MediaExceptionPreference.getInstance()
            mediaExceptionPreference?.putBoolean("media_method_anr_occurred", false)
            val mediaExceptionPreference1 = MediaExceptionPreference.getInstance()
            mediaExceptionPreference1?.putBoolean(
                "media_method_anr_occurred_reset",
                true
            )
        }
        // A matched redirect starts routing now. Without a match, routing waits for onDoStart →
        // goNext.
        if (redirectIntent != null) {
            doStart.run()
        }
        GlobalApplication.trace("s12")
        // Scheduled last; the signature check itself runs 500 ms later on activityHandler.
        logStartEvent()
    }

    /**
     * Acts only when no redirect matched, because initialize already ran doStart in the other
     * case.
     */
    private fun goNext() {
        if (redirectIntent == null) {
            if (isInitializeApplication) {
                doStart.run()
            } else {
                // If the application was not yet initialized, routing is delayed 500 ms. If
                // activityHandler is null, nothing is posted.
                activityHandler?.postDelayed(doStart, 500)
            }
        }
    }

    /**
     * On an invalid signature it only logs an error and a diagnostics event with the app version;
     * the launch carries on either way.
     */
    private fun logStartEvent() {
        activityHandler?.postDelayed(
            Runnable {
                if (!SignatureUtils.isValidSignature(this)) {
                    AppLog.error("Invalid Package!!!!")
                    val bundle = Bundle()
                    bundle.putString("Version", GlobalApplication.instance.version)
                    DiagnosticsReporter.logEvent(this, "InvalidPackageEvent", bundle)
                }
            }, 500
        )
    }

    /**
     * Mutates this.intent in place and returns it. A null intent or null data is returned without
     * changes.
     */
    private fun remakeIntentSchemeIfNeeded(): Intent {
        val intent = this.intent
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                if ("kakaostoryprofile" == uri.scheme) {
                    replaceScheme(this.intent, "kakaostoryprofile", "kakaostory")
                }
            }
        }
        return this.intent
    }

    private fun replaceScheme(intent: Intent, scheme: String, toScheme: String) {
        var intentString: String? = null
        val data = intent.data
        if (data != null) {
            intentString = data.toString().replace(scheme, toScheme)
        }
        intent.data = Uri.parse(intentString)
    }

    /**
     * Called after the app config loads. A story user goes on to getMyAccount; a user without
     * agreement gets a message that leads to login.
     */
    private fun requestGetPolicyAgreement() {
        AgreementChecker.checkAgreement(
            this,
            object : ApiCallbacks {
                override fun afterApiResultExecution(): Boolean {
                    return false
                }

                override fun onApiNotSuccessExecution(): Boolean {
                    return false
                }

                // The only path from here toward startNextActivity.
                override fun onStoryUser() {
                    getMyAccount()
                }

                // The dialog's action sends the user to the login page, and this screen stays
                // until that happens.
                override fun onNeedAgreed() {
                    MessageDialogs.showMessageWithAction(
                        this@StartActivity, R.string.message_need_agreement_relogin,
                        Runnable { LoginRedirectUtils.goToLoginPage(this@StartActivity) }
                    )
                }
            }
        )
    }

    /**
     * Every successful route ends here, then finish() removes the splash from the back stack.
     */
    private fun startNextActivity(isRelogin: Boolean) {
        GlobalApplication.trace("s16")
        // Syncs the config store before the launch log and the next screen are started.
        ConfigStore.Holder.INSTANCE.sync()
        checkLaunchLog(redirectIntent, redirectType, originalIntent)
        if (isRelogin) {
            logPushToken(PushRegistrar.LoginStatus.RELOGIN)
        } else {
            logPushToken(PushRegistrar.LoginStatus.OK)
        }
        // PushRegistrar.intent is the redirect target stored in initialize, or null for NO_ACTION
        // and when nothing matched.
        val notificationIntent = PushRegistrar.intent
        if (notificationIntent != null) {
            startActivity(notificationIntent)
        } else {
            GlobalApplication.trace("s19")
            val navigator = Navigator(this)
            navigator.transition = Navigator.TransitionStyle.FADE
            val tabIndex = MainTabFragmentLayout.MainTab.FEED.INDEX
            // With no redirect target, opens the main tab on the FEED index with a fade
            // transition. The true flag is passed through to Navigator.startIntent.
            navigator.startIntent(
                MainTabFragmentActivity.getIntent(navigator.navigatorContext, tabIndex),
                true
            )
        }
        finish()
    }

    /**
     * Used for guests and after the logout confirmation; it clears the activity transition so the
     * switch shows no animation.
     */
    private fun startLoginSelectorActivity() {
        val i = LoginSelectorActivity.getIntent(this)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(i)
        // Setting (0, 0) matches FLAG_ACTIVITY_NO_ANIMATION, so no transition shows.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Sends the stored URI, which may be null, together with the login status.
     */
    private fun logPushToken(loginStatus: PushRegistrar.LoginStatus) {
        PushRegistrar.registerPushToken(PushRegistrar.uri, loginStatus)
    }

    /**
     * Returns early once the activity is finishing, so routing does not start a second time.
     */
    override fun onDoStart() {
        if (isFinishing()) {
            return
        }
        PageLogger.logPageClick(this, LogCode.ActionCode.create(ClickLogAction._ST_A_123))
        // initOpt is process-wide, so it only changes on the first call without a redirect. Both
        // branches end in goNext.
        if (redirectIntent == null && !initOpt) {
            initOpt = true
            goNext()
            return
        }
        goNext()
    }

    /**
     * Parses the returned account through ModelParser as JSON before moving on, and marks the push
     * token as RELOGIN.
     */
    private fun getMyAccount() {
        ServiceLocator.getService(ProfileApi::class.java).getMyAccount().enqueue(object : ApiCallback<MyAccountModel>() {
            override fun onApiSuccess(result: MyAccountModel?) {
                ModelParser.parseAccountModel(result?.let { JsonHelper.gson.toJson(it) })
                startNextActivity(true)
            }

            override fun onApiNotSuccess(code: Int, errorData: Any?) {
                // Only a 500 that carries an ErrorModel is told apart by error code. Any other
                // failure shows the network dialog.
                if (500 == code && errorData is ErrorModel) {
                    when (errorData.code) {
                        ErrorModel.Code.NOT_STORY_USER -> LogoutHandler.logout()
                        ErrorModel.Code.NOT_AGREEMENT -> {
                            MessageDialogs.showMessageWithAction(
                                this@StartActivity, R.string.message_need_agreement_relogin,
                                Runnable { LoginRedirectUtils.goToLoginPage(this@StartActivity) }
                            )
                        }
                        else -> {
                            DialogUtils.showDialog(
                                self, errorData.message,
                                Runnable
                                { finish() })
                        }
                    }
                } else {
                    DialogUtils.showNetworkUnavailableDialog(self)
                }
            }
        })
    }

    /**
     * Runs only after a successful token refresh. Success continues to the agreement check.
     */
    private fun getAppConfig() {
        GlobalApplication.trace("s13")
        ServiceLocator.getService(
            AppService::class.java
        ).getAppConfigs().enqueue(object : ApiCallback<AppConfigPreference>() {
            override fun onApiSuccess(result: AppConfigPreference?) {
                GlobalApplication.trace("s14")
                requestGetPolicyAgreement()
            }

            override fun onApiNotSuccess(code: Int, errorData: Any?) {
                super.onApiNotSuccess(code, errorData)
                GlobalApplication.trace("s15")
                // Message choice: an ErrorModel or Exception gives its own message, anything else
                // the generic unknown-error text. Confirming the dialog finishes the activity.
                val message: String?
                message = when (errorData) {
                    is ErrorModel -> errorData.message
                    is Exception -> errorData.message
                    else -> getString(R.string.error_message_for_unknown_error)
                }
                DialogUtils.showDialog(self, message, Runnable
                { finish() })
            }
        })
    }

    /**
     * Classifies the launch source and sends it to the launch log, the expose log and the session
     * page. Called only from startNextActivity.
     */
    private fun checkLaunchLog(intent: Intent?, redirectType: RedirectType?, launchIntent: Intent?) {
        var actionCode = DebugActionCode.LAUNCH_NORMAL
        var page = LogCode.ActionCode.create(ClickLogAction._ST_A_45)
        var sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_NORMAL)
        val meta = PageMeta.create()
        val sessionMeta = PageMeta()
        var type: String? = null
        var inner_info: String? = null
        var isExceptedStoryScheme = false
        // If either intent is null, everything stays at the LAUNCH_NORMAL defaults and type stays
        // null.
        if (intent != null && launchIntent != null) {
            try {
                val uri = launchIntent.data
                if (uri != null) {
                    // A URI whose scheme matches this constant is logged as LAUNCH_KAKAO_LINK, and
                    // its query parameters are not read.
                    if ("kakaoAPP_KEY_PLACEHOLDER" == uri.scheme) {
                        actionCode = DebugActionCode.LAUNCH_KAKAO_LINK
                        page = LogCode.ActionCode.create(ClickLogAction._ST_A_184)
                        sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_SCHEME)
                    } else {
                        val mgs = uri.getQueryParameter("from")
                        val rawMessageType = uri.getQueryParameter("raw_message_type")
                        // Example: …?from=push&raw_message_type=x&puid=7 gives LAUNCH_PUSH,
                        // inner_info "x", and puid 7 in both metas, PushManager and PushLog. With
                        // raw_message_type=local_alarm the launch is not logged as a push.
                        if (mgs != null && mgs == "push" && "local_alarm" != rawMessageType) {
                            actionCode = DebugActionCode.LAUNCH_PUSH
                            inner_info = uri.getQueryParameter("raw_message_type")
                            page = LogCode.ActionCode.create(ClickLogAction._ST_A_199)
                            sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_PUSH)
                            meta.setPuid(uri.getQueryParameter("puid"))
                            sessionMeta.setPuid(uri.getQueryParameter("puid"))
                            val puid = uri.getQueryParameter("puid")
                            val pushManager = PushManager.getInstance()
                            if (puid != null) {
                                pushManager.lastPuid = puid
                            }
                            PushLog.setPuid(puid)
                        }
                    }
                }
                // The intent's "from" extra is checked only if the URI did not already mark the
                // launch as push or link.
                if (actionCode !== DebugActionCode.LAUNCH_PUSH && actionCode !== DebugActionCode.LAUNCH_KAKAO_LINK) {
                    val from = launchIntent.getStringExtra("from")
                    // A "story" extra marks the launch as excepted, and the method then returns
                    // before logging anything.
                    if (from != null && from == "story") {
                        isExceptedStoryScheme = true
                    } else if (from != null && from == "widget") {
                        actionCode = DebugActionCode.LAUNCH_WIDGET
                        page = LogCode.ActionCode.create(ClickLogAction._ST_A_125)
                        sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_WIDGET)
                    } else {
                        // Example: a share from another app with redirect type OS_CONTENT is
                        // logged with its MIME type as inner_info.
                        if (redirectType === RedirectType.OS_CONTENT) {
                            actionCode = DebugActionCode.LAUNCH_OS_CONTENT
                            inner_info = launchIntent.type
                            page = LogCode.ActionCode.create(ClickLogAction._ST_A_3)
                            sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_OS_CONTENT)
                        } else if (redirectType === RedirectType.STORY_LINK) {
                            actionCode = DebugActionCode.LAUNCH_STORY_LINK
                            page = LogCode.ActionCode.create(ClickLogAction._ST_A_112)
                            sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_SCHEME)
                            if (uri != null) inner_info = uri.host
                        } else {
                            actionCode = DebugActionCode.LAUNCH_SCHEME_OTHERS
                            page = LogCode.ActionCode.create(ClickLogAction._ST_A_134)
                            sessionCode = LogCode.SessionCode.create(LaunchType.LAUNCH_SCHEME)
                        }
                    }
                }
            } catch (e: Exception) {
                DiagnosticsReporter.logException(e)
            }
            // The redirect type's text goes into the launch log and the expose meta as "rt".
            if (redirectType != null) {
                type = redirectType.toString()
            }
        }
        // The return comes after classification, so an excepted story launch still runs the puid
        // updates above if its URI was a push.
        if (isExceptedStoryScheme) return
        sendLaunchLog(this, actionCode, type, inner_info)
        if (type != null) meta.put("rt", type)
        if (inner_info != null) {
            meta.put("ei", inner_info)
            sessionMeta.put("ri", inner_info)
        }
        PageLogger.logExpose(this, meta)
        // The session code is set when no session has started yet, or when this launch is not a
        // push. So a push launch does not replace the code of a session that is already running.
        if (SessionPageHolder.getSessionPage().getStartTime() == 0L ||
            sessionCode.toString() != LaunchType.LAUNCH_PUSH.code
        ) {
            SessionPageHolder.getSessionPage().setSessionCode(sessionCode)
            val sessionPageMeta = SessionPageHolder.getSessionPage().getPageMeta()
            (sessionPageMeta ?: PageMeta.create()).getMeta().putAll(sessionMeta.getMeta())
        }
    }

    /**
     * Passes the child screen's result back to this activity's own caller and closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    /**
     * The startup tasks run in lifecycleScope and initialize() is called right away, without
     * waiting for them to finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Launched without being awaited, so isInitializeApplication may still be false when it is
        // read.
        lifecycleScope.launch { GlobalApplication.runStartupTasks() }
        initialize()
    }

    /**
     * Cancels the waiting dialog before super.onDestroy, so the dialog does not outlive the
     * activity.
     */
    override fun onDestroy() {
        dialogHelper?.cancel2()
        super.onDestroy()
    }

    /**
     * Only replaces the stored intent; redirect matching ran in initialize and is not run again
     * here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * The state and helper here are shared across all StartActivity instances in the process.
     */
    companion object {
        /**
         * Set by the first onDoStart without a redirect and never reset here.
         */
        private var initOpt = false

        /**
         * Every bundle field is always present: a missing redirect type or extra is sent as
         * "none".
         */
        fun sendLaunchLog(context: Context, debugActionCode: DebugActionCode, redirectType: String?, extra: String?) {
            val attributes: MutableMap<String, String> = HashMap()
            val bundle = Bundle()
            if (redirectType != null) {
                attributes["redirect_type"] = redirectType
                bundle.putString("redirect_type", redirectType)
            } else bundle.putString("redirect_type", "none")
            if (extra != null) {
                attributes["extra_info"] = extra
                bundle.putString("extra_info", extra)
            } else bundle.putString("extra_info", "none")
            try {
                bundle.putString("launch_code", debugActionCode.actionName)
            } catch (e: Exception) {
            }
            // The bundle is sent as one "LaunchLogEvent"; the attributes map filled above is not
            // passed anywhere.
            DiagnosticsReporter.logEvent(context, "LaunchLogEvent", bundle)
        }
    }
}
