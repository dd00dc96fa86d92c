/*
 * Hosts the account login, signup and agreement web pages in a WebView and turns the custom-scheme
 * URLs those pages navigate to into native actions. onCreate reads the Type and other extras, init
 * installs the chrome and view clients, and load builds the URL for the type and keeps it in
 * savedUrl, which the diagnostics reports quote. When a page sends the auth callback, the tokens
 * are saved to AccountPreference and the account is invalidated; then either the policy agreement
 * check or profile name editing runs. The agreement check may reload the page as NEED_TO_AGREE or
 * go on to the main tab screen. File chooser requests from a page go through openFileChooser,
 * which holds the callback in fileUploadMsgs until onActivityResult answers it under request code
 * 100.
 */
package com.kakao.story.ui.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.FileProvider
import com.kakao.base.application.TempFileManager
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.ui.activity.BaseWebViewActivity
import com.kakao.story.ui.activity.StartActivity
import com.kakao.story.ui.activity.main.MainTabFragmentActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.ui.widget.JsDialogChromeClient
import com.kakao.story.util.DialogUtils
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.MainThreadDispatcher
import com.kakao.story.util.WaitingDialog
import app.api3.AgreementChecker
import app.api3.AgreementsPageApiCallback
import app.api3.ApiCallbacks
import app.api3.AppService
import app.api3.ProfileApi
import banner.RecommendedBannerInfo
import app.util2.DiagnosticsReporter
import de.greenrobot.event.EventBus
import event.AccountEvent
import com.kakao.story.ui.layout.MainTabFragmentLayout
import app.logging.AppLog
import logout.LogoutHandler
import app.prefs.AccountHistoryPreference
import app.prefs2.CachedPreferences
import app.ui.navigation.Navigator
import app.api2.ApiCallback
import app.api2.StoryApi
import app.view.ModelParser
import app.prefs.AccountPreference
import app.di.PushRegistrar
import auth.config.AccountUrls
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.net.URLEncoder

@PageCodeTag(LogPageType.AccountLogin)
class LoginWebActivity : BaseWebViewActivity() {
    /**
     * Selects which URL load builds and how the auth callback and the close scheme branch: SIGNUP
     * skips the agreement check, NEED_TO_AGREE reruns it on close, and LOGIN differs from
     * LOGIN_WITHOUT_KAKAOTALK only in the with_kakaotalk flag.
     */
    enum class Type {
        LOGIN,
        LOGIN_WITHOUT_KAKAOTALK,
        SIGNUP,
        NEED_TO_AGREE
    }

    /**
     * Set in onCreate from the "type" extra, with LOGIN when the extra is absent;
     * loadAgreementsPage switches it to NEED_TO_AGREE before reloading.
     */
    internal var type: Type? = null
    /**
     * Pending callback from the page's file chooser; set in openFileChooser, then answered and
     * cleared in onActivityResult for RESULT_OK or RESULT_CANCELED.
     */
    private var fileUploadMsgs: ValueCallback<Array<Uri>>? = null
    private var fileUploadMsg: ValueCallback<Uri>? = null
    /**
     * Reset to null on each openFileChooser call and set by createCameraIntent; it holds a plain
     * filesystem path parsed as a Uri, so toString() gives back the path used to build a File.
     */
    private var cameraFilePath: Uri? = null // 카메라 촬영했을 경우 파일의 경로
    /**
     * Last URL passed to loadUrl by load; read only by the diagnostics messages in onPageFinished
     * and onReceivedError.
     */
    internal var savedUrl: String? = null
    /**
     * When true, back on the first page leaves through the base class instead of the exit dialog.
     */
    private var fromLoginSelector = false
    /**
     * Assigned in onCreate before load reads it; it is an empty string when the extra is missing,
     * which makes load leave out the email parameter.
     */
    private lateinit var accountEmailInput: String

    private fun createCamcorderIntent() = videoCaptureIntent.also {
        AppLog.error("camcorder intent ")
    }

    /**
     * Makes a browser-photos folder under the public DCIM directory if needed, names the file
     * after the current time in milliseconds, records that path in cameraFilePath, and passes a
     * FileProvider content URI for it as EXTRA_OUTPUT so the camera writes there. Example: a clock
     * value of 1234 gives DCIM/browser-photos/1234.jpg.
     */
    private fun createCameraIntent()= Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        val imageDirectoryName = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "browser-photos")
        if (!imageDirectoryName.exists()) {
            imageDirectoryName.mkdirs()
        }
        cameraFilePath = Uri.parse(imageDirectoryName.absolutePath + File.separator + System.currentTimeMillis() + ".jpg")
        putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@LoginWebActivity, "com.kakao.story.fileProvider", File(cameraFilePath.toString())))
    }

    private fun createCaptureIntent(acceptTypes: Array<String>?): Array<Intent>? {
        val type = if (acceptTypes?.isNotEmpty() == true) {
            acceptTypes[0]
        } else { // 기본 파일 선택 화면
            "*/*"
        }

        val intentList = ArrayList<Intent>()
        when (type) {
            "image/*" -> {
                // Every permission in the group must be granted; one missing returns null rather
                // than an empty array.
                if (PermissionType2.CAMERA.values.all { PermissionActivity.PermissionChecks.isPermissionGranted(this, it) }) {
                    intentList.add(createCameraIntent())
                } else {
                    return null
                }
            }
            "video/*" -> {
                if (PermissionType2.CAMERA.values.all { PermissionActivity.PermissionChecks.isPermissionGranted(this, it) }) {
                    intentList.add(createCamcorderIntent())
                } else {
                    return null
                }
            }
            "audio/*" -> {
                if (PermissionType2.RECORD_AUDIO.values.all { PermissionActivity.PermissionChecks.isPermissionGranted(this, it) }) {
                    intentList.add(createSoundRecorderIntent())
                } else {
                    return null
                }
            }
            else -> {
                // Here a missing group only drops its intents; with neither group granted the list
                // stays empty and the method returns null.
                if (PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, PermissionType2.CAMERA)) {
                    intentList.add(createCameraIntent())
                    intentList.add(createCamcorderIntent())
                }
                if (PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, PermissionType2.RECORD_AUDIO)) {
                    intentList.add(createSoundRecorderIntent())
                }
            }
        }

        return if (intentList.isNotEmpty()) {
            intentList.toTypedArray()
        } else {
            null
        }
    }

    private fun createSoundRecorderIntent() = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)

    /**
     * Cuts everything from the first '?', so diagnostics messages leave out query strings, which
     * can carry the access token in NEED_TO_AGREE; null stays null. Example: a/b?x=1 becomes a/b.
     */
    private fun withoutQuery(url: String?) = url?.substringBefore('?')

    /**
     * Returns a file URI for the captured photo. If the camera file is missing or empty, it writes
     * the Bitmap from the "data" extra into that file as JPEG at quality 100; with no extras it
     * uses the path of the result's data URI instead. Because it may write to disk,
     * onActivityResult calls it off the main thread.
     */
    private fun getCaptureImageUri(intent: Intent): Uri {
        val imageFilePath = cameraFilePath.toString()
        var file = File(imageFilePath)
        if (!file.exists() || file.length() <= 0) {
            val extra = intent.extras
            var photo: Bitmap?
            if (extra != null) {
                // Falls back to the untyped extra and keeps it only when it is a Bitmap.
                photo = extra.getParcelable("data") ?: run {
                    val o = extra.get("data")
                    if (o is Bitmap) o else null
                }

                if (photo != null) {
                    // Writes to the path held in cameraFilePath; the stream is closed in finally
                    // even when compress throws.
                    val os: OutputStream = BufferedOutputStream(FileOutputStream(file))
                    try {
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, os)
                        var width = photo.width
                        var height = photo.height
                        photo.recycle()
                    } catch (e: Exception) {
                        AppLog.logThrowable(e)
                    } finally {
                        try {
                            os.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            } else {
                val uri = intent.data
                if (uri != null && uri.path != null) {
                    file = File(uri.path!!)
                }
            }
        }
        return Uri.fromFile(file)
    }

    /**
     * Installs the chrome client, which swallows console messages and routes file chooser requests
     * to openFileChooser, and the view client that handles page events and custom schemes.
     * onCreate calls it before load, so the first page already has these clients.
     */
    private fun init() {
        wvWeb.webChromeClient = object : JsDialogChromeClient() {
            // Returning true marks the message as handled, so page console output goes no further.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }.apply {
            setOnFileChooserListener { uploadMsgs, params -> openFileChooser(uploadMsgs, params) }
        }

        wvWeb.webViewClient = object : WebViewClient() {
            // URLs lacking either scheme or host skip all custom handling in
            // shouldOverrideUrlLoading.
            private fun isValidSchemeWithHost(uri: Uri): Boolean {
                return uri.host != null && uri.scheme != null
            }

            // Maps query parameter names to their values and drops names whose value is null; for
            // a repeated name getQueryParameter gives the first value. Example: ?a=1&b=2&a=3 gives
            // {a=1, b=2}.
            private fun parseParams(uri: Uri): Map<String, String> {
                return uri.queryParameterNames
                    .map { it to uri.getQueryParameter(it) }
                    .filter { it.second != null }
                    .associate { it.first to it.second!! }
            }

            private fun isKakaoAuthScheme(uri: Uri) = uri.scheme == "kakao" && uri.host == "appauth"
            private fun isStoryNavigateScheme(uri: Uri) = "story" == uri.scheme && "navigate" == uri.host
            private fun isStoryCloseScheme(uri: Uri) = "app" == uri.scheme && "story" == uri.host && "/close" == uri.path
            private fun isKakaoAccountScheme(uri: Uri) = uri.scheme == "kakaoaccount"
            private fun isKakaotalkScheme(uri: Uri) = uri.scheme == "kakaotalk"
            private fun isChromeIntentScheme(uri: Uri) = uri.scheme == "intent"

            // Closes the waiting dialog opened in onPageStarted; a page whose content height is at
            // most 100 is reported to diagnostics with its URLs cut before the query and with the
            // user agent.
            override fun onPageFinished(view: WebView?, finishedUrl: String?) {
                super.onPageFinished(view, finishedUrl)
                dialogHelper.dismiss2()

                if (view != null && view.contentHeight <= 100) {
                    val finishedOurl = view.originalUrl
                    val nowUrl = view.url
                    val userAgentString = view.settings.userAgentString
                    DiagnosticsReporter.logException(Exception("webview_content_height  : " + view.contentHeight + " Ourl : " + withoutQuery(finishedOurl) + " url : " + withoutQuery(nowUrl) + " savedUrl : " + withoutQuery(this@LoginWebActivity.savedUrl) + " finish Url : " + withoutQuery(finishedUrl) + " user_agent : " + userAgentString))
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                WaitingDialog.showDefault(dialogHelper)
            }

            // Reports the failure, loads about:blank in place of the broken page, and shows a
            // network error dialog whose confirm action steps back, closes the activity, or
            // restarts the app.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                view?.run {
                    val finishedOurl = originalUrl
                    val nowUrl = url
                    val userAgentString = settings.userAgentString
                    DiagnosticsReporter.logException(Exception("webview_on_receive_error Ourl : " + withoutQuery(finishedOurl) + " url : " + withoutQuery(nowUrl) + " savedUrl : " + withoutQuery(this@LoginWebActivity.savedUrl) + " failing Url : " + withoutQuery(failingUrl) + " user_agent : " + userAgentString))
                }
                wvWeb.loadUrl("about:blank")
                dialogHelper.dismiss2()
                DialogUtils.showDialog(self, self?.getString(R.string.error_message_for_network_is_unavailable)) {
                    // Prefers going back two entries; if only one step back exists the activity
                    // finishes, and if none exists the whole app restarts.
                    if (wvWeb.canGoBackOrForward(-2)) { // 주의: 파라메타값을 -2를 지정해야함.
                        wvWeb.goBackOrForward(-2)
                    } else {
                        if (wvWeb.canGoBackOrForward(-1)) {
                            this@LoginWebActivity.finish()
                        } else {
                            TempFileManager.getInstance().restartApplication()
                        }
                    }
                }
            }

            // Returns true for URLs it handles natively, so the WebView does not load them; other
            // URLs, and those lacking a scheme or host, get the default behavior. The scheme
            // checks run in order, and the first match wins.
            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                if (urlString == null) return super.shouldOverrideUrlLoading(view, urlString as String?)

                val uri = Uri.parse(urlString)
                if (!isValidSchemeWithHost(uri)) return super.shouldOverrideUrlLoading(view, urlString)

                val params = parseParams(uri)
                return when {
                    isKakaoAuthScheme(uri) -> {
                        val accessToken = params["access_token"]
                        val refreshToken = params["refresh_token"]
                        // expires_in becomes a Long only when it is all digits; a missing, empty
                        // or non-numeric value gives 0. Example: "3600" gives 3600 and "-5" gives
                        // 0.
                        val expiredTime: Long = params["expires_in"].run {
                            if (!TextUtils.isEmpty(this) && TextUtils.isDigitsOnly(this)) this!!.toLong() else 0L
                        }

                        // Tokens are stored before the account is invalidated. Every type except
                        // SIGNUP then checks policy agreement; SIGNUP goes straight to profile name
                        // editing.
                        with(AccountPreference.getInstance()) {
                            saveAccessToken(accessToken)
                            saveRefreshToken(refreshToken)
                            putString("token_type", "bearer")
                            putLong("expiredTime", expiredTime)
                        }

                        GlobalApplication.instance.accountManager.invalidAccount {
                            if (type != Type.SIGNUP) {
                                requestGetPolicyAgreement()
                            } else {
                                goToEditProfileName()
                            }
                        }

                        true
                    }
                    isStoryNavigateScheme(uri) -> {
                        title = params["title"] // url 로부터 타이틀 지정해주기

                        val left = params["left"]
                        // Unless the page asks for left=back, history is cleared so that back
                        // press cannot return to earlier pages; a missing left also clears it.
                        if ("back" != left) {
                            wvWeb.clearHistory()
                        }

                        true
                    }
                    isStoryCloseScheme(uri) -> {
                        TempFileManager.getInstance().restartApplication()
                        true
                    }
                    isKakaoAccountScheme(uri) && "close".equals(uri.host, ignoreCase = true) -> {
                        if (type == Type.NEED_TO_AGREE) {
                            requestGetPolicyAgreement()
                        } else {
                            finish()
                        }
                        true
                    }
                    // Handed to whatever app handles the URI; when none is installed the failure
                    // is only logged, and the WebView still does not load it.
                    isKakaotalkScheme(uri) -> {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            AppLog.logThrowable(e)
                        }
                        true
                    }
                    // Parses an intent: URL into an Intent that is resolved by its action, data
                    // and package, since component and selector are cleared and URI grant flags
                    // removed. If no activity matches and a package is named, the market details
                    // page for that package opens instead.
                    isChromeIntentScheme(uri) -> {
                        val intent: Intent
                        try { // Navigate to the URI specified in the intent
                            intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                            intent.component = null
                            intent.selector = null
                            // URI 권한 부여 플래그 제거
                            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                        } catch (ex: URISyntaxException) { // Bad syntax, bail out
                            // Returning false lets the WebView try to load the unparseable URL
                            // itself.
                            return false
                        }

                        try { // Catch exception that occurs if packagename is present, but no package found matching it
                            val packageName = intent.`package`
                            val infos = packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
                            if (infos.isEmpty() && packageName != null) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                            } else {
                                startActivity(intent)
                            }
                        } catch (e: ActivityNotFoundException) {
                            AppLog.logThrowable(e)
                        }
                        true
                    }
                    else -> super.shouldOverrideUrlLoading(view, urlString)
                }
            }

            // Cancels the load in every case. Untrusted, not-yet-valid, expired and host-mismatch
            // certificates get the site message and other errors the generic one; confirming the
            // dialog finishes the activity.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val defaultMessage = StringBuilder()

                val errorCode = error?.primaryError
                val isSiteError = errorCode != null && (errorCode == SslError.SSL_UNTRUSTED || errorCode == SslError.SSL_NOTYETVALID || errorCode == SslError.SSL_EXPIRED || errorCode == SslError.SSL_IDMISMATCH)
                if (isSiteError) {
                    defaultMessage.append(getString(R.string.message_error_site_ssl))
                } else {
                    defaultMessage.append(getString(R.string.message_error_ssl))
                }

                DiagnosticsReporter.logException(Exception("SSL_ERROR : " + error?.primaryError))
                handler?.cancel()
                dialogHelper.dismiss2()
                DialogUtils.showDialog(self, defaultMessage.toString()) {
                    finish()
                }
            }
        }
    }

    /**
     * Builds the page URL for the current type from the base query builder plus client_id.
     * NEED_TO_AGREE adds the stored access token, and the login types add with_kakaotalk, true
     * only for LOGIN, plus the URL-encoded email when one was given. The URL is kept in savedUrl
     * before it is loaded.
     */
    private fun load() {
        val builder = makeBaseQueryStringBuilder()
        builder.add("client_id", "YOUR_CLIENT_ID")
        val param = builder.params

        val url = when(type) {
            Type.SIGNUP -> {
                val signUrl = "kakao_accounts/story/signup?" + param.toQueryString()
                AccountUrls.BASE_URL + signUrl
            }
            Type.NEED_TO_AGREE -> {
                builder.add("access_token", GlobalApplication.instance.accountManager.getAccount().accessToken)
                val needAgreeUrl = "kakao_accounts/agree?service=story&status=register_app&" + param.toQueryString()
                AccountUrls.BASE_URL + needAgreeUrl
            }
            else -> { // LOGIN, LOGIN_WITHOUT_KAKAOTALK
                builder.add("with_kakaotalk", type == Type.LOGIN)

                if (accountEmailInput.isNotEmpty()) {
                    if (!TextUtils.isEmpty("email")) {
                        try {
                            param.addParam("email", URLEncoder.encode(accountEmailInput, "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            AppLog.logThrowable(e)
                        }
                    }
                }
                val loginUrl = "stories/login.html?" + param.toQueryString()
                AccountUrls.BASE_URL + loginUrl
            }
        }
        savedUrl = url
        wvWeb.loadUrl(url)
    }

    /**
     * Does nothing; this activity starts its page only through load, called from onCreate and from
     * the agreement callbacks.
     */
    override fun loadUrl() {}

    override fun needAccessToken() = true

    /**
     * One instance, returned by every createCamcorderIntent call.
     */
    private val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

    /**
     * Answers the file chooser launched with request code 100. A result code other than RESULT_OK
     * or RESULT_CANCELED leaves fileUploadMsgs pending.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            when (resultCode) {
                // Runs in the background because getCaptureImageUri may write a JPEG to disk. If
                // no URI is found, the callback is answered with null.
                Activity.RESULT_OK -> MainThreadDispatcher.postBackground {
                    try {
                        val url: Uri?
                        if (data == null) {
                            // With no result data, the file written by the camera is used only if
                            // it is non-empty; otherwise the page gets null.
                            url = cameraFilePath?.let { File(it.toString()) }?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) } // 카메라 촬영일 경우
                        } else if (data.data == null) {
                            // A result Intent without a data URI goes through getCaptureImageUri,
                            // which may rebuild the photo file from the Intent's extras.
                            url = getCaptureImageUri(data)
                        } else {
                            url = data.data
                        }

                        fileUploadMsgs?.onReceiveValue(url?.let { arrayOf(it) })
                        // Both callbacks are cleared so that a later result cannot answer the page
                        // a second time.
                        fileUploadMsgs = null
                        fileUploadMsg = null
                    } catch (e: Throwable) {
                        // Any failure, for example opening the output file in getCaptureImageUri,
                        // still answers the page with null so that its chooser gets a reply.
                        e.printStackTrace()
                        fileUploadMsgs?.onReceiveValue(null)
                        fileUploadMsgs = null
                        fileUploadMsg = null
                    }
                }

                Activity.RESULT_CANCELED -> {
                    fileUploadMsgs?.onReceiveValue(null)
                    fileUploadMsgs = null
                    fileUploadMsg = null
                }
            }
        }
    }

    /**
     * Keeps the page's callback and launches either a single capture intent directly, when the
     * page asks for capture and exactly one is available, or a system chooser around the page's
     * own picker intent with any capture intents on top. Null params return at once without
     * storing the callback.
     */
    @SuppressLint("NewApi")
    fun openFileChooser(uploadMsgs: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        if (params == null) return

        // Cleared first so that onActivityResult cannot pick up a file from an earlier capture.
        cameraFilePath = null
        fileUploadMsgs = uploadMsgs

        val captureIntentList = createCaptureIntent(params.acceptTypes)
        val intent = if (captureIntentList?.isNotEmpty() == true) {
            if (params.isCaptureEnabled && captureIntentList.size == 1) {
                captureIntentList[0]
            } else {
                Intent(Intent.ACTION_CHOOSER).apply {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntentList) // 상단에 Extra 액션 추가용. (카메라)
                    putExtra(Intent.EXTRA_INTENT, params.createIntent())
                }
            }
        } else { // 에러 or 기본 선택창
            Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, params.createIntent())
            }
        }
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100)
    }

    /**
     * Reads the extras written by getIntent, then installs the clients before loading. A missing
     * type means LOGIN; an unknown name makes Type.valueOf throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val typeStr: String? = intent.getStringExtra("type")
        type =  typeStr.run { if (this != null) Type.valueOf(this) else Type.LOGIN }

        fromLoginSelector = intent.getBooleanExtra("key_from_login_selector", false)

        accountEmailInput = intent.getStringExtra("key_account_email_input") ?: ""

        init() // init WebView
        load() // load WebView

        if (intent.getBooleanExtra("key_multi_account_login", false)) {
            // 멀티 계정 매니저 초기화
            CachedPreferences.getInstance(AccountHistoryPreference::class.java)
        }
    }

    /**
     * Steps back in web history first. On the first page, callers from the login selector go back
     * normally, and all others must confirm leaving, which clears the account and restarts the
     * app.
     */
    override fun onHandleBackPressed() {
        if (wvWeb.canGoBack()) {
            wvWeb.goBack()
        } else {
            if (fromLoginSelector) super.onHandleBackPressed()
            else showExitAlert()
        }
    }

    /**
     * Confirming clears and commits AccountPreference before restarting, so the saved tokens are
     * gone after the restart; the null negative action does nothing further.
     */
    private fun showExitAlert() {
        DialogUtilsKt.showConfirmDialog(this, -1, R.string.error_message_for_exit_service, {
            AccountPreference.getInstance().clear()
            AccountPreference.getInstance().commit()
            TempFileManager.getInstance().restartApplication()
        }, null)
    }

    /**
     * Runs the agreement check behind a waiting dialog. A failed call reloads the page for the
     * current type, a user who must agree gets the agreements page, and an existing user goes on
     * to showNextActivity.
     */
    internal fun requestGetPolicyAgreement() {
        WaitingDialog.showDefault(dialogHelper)
        AgreementChecker.checkAgreement(this@LoginWebActivity, object : ApiCallbacks {
            override fun afterApiResultExecution(): Boolean {
                dialogHelper.dismiss2()
                return true
            }

            override fun onApiNotSuccessExecution(): Boolean {
                load()
                return true
            }

            override fun onNeedAgreed() {
                loadAgreementsPage()
            }

            override fun onStoryUser() {
                showNextActivity()
            }
        })
    }

    /**
     * Calls the agreements endpoint; on success it switches type to NEED_TO_AGREE and reloads, so
     * load builds the agree URL with the stored access token. The error dialog's confirm button
     * logs the user out.
     */
    private fun loadAgreementsPage() {
        StoryApi.apiRetrofit.create(AppService::class.java).getAgreements().enqueue(AgreementsPageApiCallback(
                object : ApiCallback<Void>() {
                    override fun onApiSuccess(response: Void?) {
                        type = Type.NEED_TO_AGREE
                        load()
                    }

                    override fun getMakeErrorConfirmButtonRunnable(): Runnable =
                        Runnable { LogoutHandler.requestLogout(this@LoginWebActivity) }
                })
        )
    }

    /**
     * Reached after signup: opens profile settings and finishes this activity.
     */
    internal fun goToEditProfileName() {
        Navigator(this@LoginWebActivity).openProfileSetting()
        finish()
    }

    /**
     * With an account already stored it goes straight on. Otherwise it fetches the profile
     * settings, parses the response into the account model, and goes on from afterApiResult;
     * onErrorModel returns true for every error model.
     */
    private fun showNextActivity() {
        if (AccountPreference.getInstance().hasAccount) {
            goToMainTabFragmentActivity()
        } else {
            StoryApi.apiRetrofit.create(ProfileApi::class.java).getProfileSettings().enqueue(object : ApiCallback<String>() {
                override fun onApiSuccess(response: String?) {
                    ModelParser.parseAccountModel(response)
                }

                override fun afterApiResult(statusCode: Int, errorModel: Any?) {
                    goToMainTabFragmentActivity()
                }

                override fun onErrorModel(statusCode: Int, obj: ErrorModel): Boolean {
                    return true
                }
            })
        }
    }

    /**
     * Announces the account change, logs the launch, loads banner info synchronously, and
     * re-registers the push token when a URI is stored. With key_restart_activity it only sets
     * RESULT_OK for its caller; otherwise it opens the stored push intent or, when there is none,
     * the feed tab. Either way the activity finishes.
     */
    private fun goToMainTabFragmentActivity() {
        EventBus.getDefault().post(AccountEvent())
        StartActivity.sendLaunchLog(this@LoginWebActivity, StartActivity.DebugActionCode.LAUNCH_NORMAL, null, "login_web")

        RecommendedBannerInfo.instance.loadSync()

        val registeredIntent: Intent? = PushRegistrar.intent
        val registeredUri = PushRegistrar.uri
        if (registeredUri != null) {
            PushRegistrar.registerPushToken(registeredUri, PushRegistrar.LoginStatus.RELOGIN)
        }

        // 재기동 처리
        val restartActivity = intent?.getBooleanExtra("key_restart_activity", false) == true
        if (restartActivity) {
            setResult(Activity.RESULT_OK)
        } else {
            val intent = registeredIntent ?: MainTabFragmentActivity.getIntent(this@LoginWebActivity, MainTabFragmentLayout.MainTab.FEED.INDEX)
            startActivity(intent)
        }

        KakaoEmoticon.releaseResources()

        finish()
    }

    companion object {
        /**
         * 로그인 화면을 실행한다.
         * @param context the context
         * *
         * @param type 로그인 타입
         * *
         * @return the intent
         */
        fun getIntent(context: Context, type: Type, fromLoginSelector: Boolean = false, accountEmailInput: String? = null): Intent {
            // Type travels by its name for Type.valueOf in onCreate; a null email becomes a null
            // extra, which onCreate turns into an empty string. SINGLE_TOP reuses an instance
            // already on top rather than stacking another.
            return Intent(context, LoginWebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .putExtra("type", type.toString())
                    .putExtra("key_from_login_selector", fromLoginSelector)
                    .putExtra("key_account_email_input", accountEmailInput)
        }
    }
}
