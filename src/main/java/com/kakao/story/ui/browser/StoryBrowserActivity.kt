/*
 * Hosts a WebView for a URL received as intent data, with a custom action-bar title, a more menu,
 * a retry view, text-selection sharing and a camera or file chooser for uploads. onCreate reads
 * the intent extras, builds the title bar and web views, seeds any cookie, and then hands the URL,
 * action type and close flag to the presenter from createPresenter. The presenter then calls back
 * through the BrowserView overrides to load pages, swap the title, toggle progress and back
 * controls, share or finish. actionType, set once in onCreate, hides controls for EVENT and
 * NOTICE. handleUrlOverride is a static helper that sends non-web URLs to other apps.
 */
package com.kakao.story.ui.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.app.ActionBar
import androidx.core.content.FileProvider
import com.kakao.story.util.OpenKakaoTalkAction
import callbacks.MultiIntentShareCallback
import com.kakao.base.application.TempFileManager
import com.kakao.story.R
import com.kakao.story.ui.activity.WriteArticleActivity
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.MVPActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.widget.StoryWebView
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.IntentUtils
import com.kakao.story.util.MainThreadDispatcher
import com.kakao.story.util.DialogUtils
import com.kakao.story.util.StringUtils
import com.kakao.story.util.ToastUtils
import app.ui.binding.StoryBrowserBinding
import app.feed.ui.EmptyErrorViewHolder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import app.logging.AppLog
import app.ui.navigation.Navigator
import share.ShareClient
import app.util2.AppUtils
import app.util2.DiagnosticsReporter
import app.webview.SelectionState

@PageCodeTag(LogPageType.WebUrlActivity)
class StoryBrowserActivity : MVPActivity<BrowserView.BrowserViewListener>(), BrowserView {

    /**
     * Set in onCreate before any other view work, so every later access may assume it is
     * initialized.
     */
    lateinit var binding: StoryBrowserBinding

    var url: String? = null
    /**
     * Read from the CLOSE_AFTER_CONSUMED extra and passed unchanged to the presenter's
     * onActionReceived.
     */
    var closeAfterConsumed: Boolean = false
    /**
     * When true, shareTextEnabled is false and the more menu is hidden, leaving only the close
     * button.
     */
    var closeOptionOnly: Boolean = false

    var urlTextView: TextView? = null
    var progressBar: ProgressBar? = null
    var goBackButton: ImageView? = null
    var titleBarHolder: TitleBarHolder? = null

    var pullToRefreshController: EmptyErrorViewHolder? = null
    var webView: StoryWebView? = null

    /**
     * Pending WebView upload callback; onActivityResult answers it once and clears it, so a result
     * cannot be delivered twice.
     */
    var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Holds a plain file path parsed as a Uri without a scheme, so
     * File(captureImageUri.toString()) turns it back into the same file.
     */
    var captureImageUri: Uri? = null

    /**
     * When non-empty, setTitle sends it as the POST body instead of issuing a plain load.
     */
    var accessToken: String? = null
    var shareTextEnabled: Boolean = false
    /**
     * Kept so hideProgress can close the current selection menu.
     */
    var actionMode: ActionMode? = null
    var actionType: BrowserActionType = BrowserActionType.NONE
    var completeScheme: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StoryBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no data the activity finishes, but setup still runs; url stays null, so the
        // presenter is never called.
        val intentData = intent.data
        if (intentData == null) {
            finish()
        } else {
            this.url = intentData.toString()
            this.closeAfterConsumed = intent.getBooleanExtra("CLOSE_AFTER_CONSUMED", false)
            this.closeOptionOnly = intent.getBooleanExtra("CLOSE_OPTION_ONLY", false)
            this.accessToken = intent.getStringExtra("PARAM_KAKAO_ACCOUNT_ACCESSTOKEN")
            this.completeScheme = intent.getStringExtra("COMPLETE_SCHEME")

            val intentAction = intent.getStringExtra("action")
            // The action extra is matched to actionName ignoring case, so "Event" gives EVENT; a
            // missing or unknown value gives NONE.
            val actionType = if (StringUtils.isEmpty(intentAction)) {
                BrowserActionType.NONE
            } else {
                BrowserActionType.values().firstOrNull {
                    intentAction.equals(it.actionName, ignoreCase = true)
                } ?: BrowserActionType.NONE
            }

            this.actionType = actionType
        }

        val titleBar = LayoutInflater.from(this).inflate(R.layout.story_browser_actionbar_title, null)
        urlTextView = titleBar.findViewById(R.id.tv_url)
        progressBar = titleBar.findViewById(R.id.progress_bar)
        titleBarHolder = TitleBarHolder(
            this,
            titleBar.findViewById<View>(R.id.animator_title) as ViewAnimator,
            titleBar.findViewById<View>(R.id.tv_title) as TextView
        )

        val goBackButton = titleBar.findViewById<ImageView>(R.id.iv_go_back)!!
        // Calls the superclass onBackPressed directly rather than going through this activity's
        // own back handling.
        goBackButton.setOnClickListener { super@StoryBrowserActivity.onBackPressed() }
        if (actionType === BrowserActionType.EVENT || actionType === BrowserActionType.NOTICE) {
            goBackButton.visibility = View.GONE
        }
        this.goBackButton = goBackButton

        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setCustomView(titleBar)
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.setDisplayHomeAsUpEnabled(false)
        }

        // The retry button reloads the current page; setBackEnabled(false) is what shows this
        // error view.
        pullToRefreshController = EmptyErrorViewHolder(binding.retryStub2).apply {
            setFirstLoad(false)
            retryListener = View.OnClickListener { webView?.reload() }
        }

        webView = binding.storyWebViewLayout.webView
        binding.storyWebViewLayout.setViewListener { webView?.reload() }

        webView?.setVideoFullScreenLayout(binding.webVideoFullscreen)
        webView?.setViewListener(BrowserWebViewListener(this))

        // Selection sharing is wired up only when the activity is not in close-only mode.
        shareTextEnabled = !closeOptionOnly
        if (shareTextEnabled) {
            val stub = ShareTextStub(this, binding.shareTextStub)
            stub.listener = BrowserShareListener(this)
            webView?.setBrowserShareTextLayout(stub)
        }

        val url = this.url

        // The cookie is set and flushed before the presenter starts, so the first request for url
        // already carries it.
        if (intent != null) {
            val initialCookie = intent.getStringExtra("PARAM_COOKIES")
            if (initialCookie != null) {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setCookie(url, initialCookie)
                cookieManager.flush()
            }
        }

        if (url != null) {
            (viewListener as BrowserView.BrowserViewListener).onActionReceived(url, this.actionType, this.closeAfterConsumed)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.browser_activity, menu)

        // The close button is a custom action view that routes through onBackPressed.
        val closeMenuView = View.inflate(this, R.layout.story_browser_close_menu, null) as ImageButton

        closeMenuView.setOnClickListener { onBackPressed() }
        val closeMenu = menu.findItem(R.id.action_close)
        closeMenu.actionView = closeMenuView

        val moreMenu = menu.findItem(R.id.action_more)
        val moreActionProvider = androidx.core.view.MenuItemCompat.getActionProvider(moreMenu) as? BrowserMenuActionProvider
        // Each callback reads the layout's current URL at click time, so it reflects later
        // navigation rather than the URL when the menu was built.
        moreActionProvider?.setListener(object : SharePopupMenu.MoreMenuListener {
            override fun onOpenOtherBrowser() {
                val url = binding.storyWebViewLayout.webViewUrl
                viewListener.let { (it as BrowserView.BrowserViewListener).onTitleChanged(url) }
            }

            override fun onShareToKakaoTalk() {
                val url = binding.storyWebViewLayout.webViewUrl
                viewListener.let { (it as BrowserView.BrowserViewListener).loadPageData(url) }
            }

            override fun onCopyUrl() {
                val url = binding.storyWebViewLayout.webViewUrl
                viewListener.let { (it as BrowserView.BrowserViewListener).onLoadUrl(url) }
            }

            override fun onShareToOthers() {
                val url = binding.storyWebViewLayout.webViewUrl
                viewListener.let { (it as BrowserView.BrowserViewListener).onOpenUrl(url) }
            }

            override fun onShareToMyStory() {
                val webViewUrl = binding.storyWebViewLayout.webViewUrl
                viewListener.let { (it as BrowserView.BrowserViewListener).onShareTextWithUrl(null, webViewUrl) }
            }
        })

        // The more menu is hidden for close-only mode and for EVENT and NOTICE pages.
        if (closeOptionOnly || actionType === BrowserActionType.EVENT || actionType === BrowserActionType.NOTICE) {
            moreMenu.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showShareDialog(title: String, url: String) {
        titleBarHolder?.let { viewHolder ->
            val animator = viewHolder.animator
            // Child 1 of the animator holds the page title; if it is already shown, the text and
            // animation are left alone.
            if (animator.displayedChild != 1) {
                viewHolder.titleView.text = title
                animator.setInAnimation(viewHolder.context, R.anim.slide_up_in)
                animator.setOutAnimation(viewHolder.context, R.anim.slide_up_out)
                animator.showNext()
            }
        }

        // Only the host is shown for a well-formed URL; a string without a known protocol throws
        // MalformedURLException and is shown whole.
        val visibleUrl = try {
            URL(url).host
        } catch (e: MalformedURLException) {
            url
        }

        urlTextView?.let { textView ->
            when (actionType) {
                BrowserActionType.EVENT,
                BrowserActionType.NOTICE,
                BrowserActionType.REPORT -> textView.visibility = View.GONE
                else -> {
                    textView.text = visibleUrl
                    textView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showProgress() {
        // Asks for confirmation and finishes the activity only when it is accepted.
        DialogUtilsKt.showConfirmDialog(
            this, -1, R.string.message_for_event_close_dialog,
            { finish() }, null
        )
    }

    override fun hideProgress() {
        // Ends any open selection menu; onActionModeFinished then clears the WebView selection.
        actionMode?.finish()
    }

    override fun showError() {
        webView?.reload()
    }

    /**
     * Copies the given URL to the clipboard and then shows the copied-URL toast.
     */
    override fun loadUrl(url: String?) {
        if (apiCompatibility != null) {
            AppUtils.copyToClipboard(this, url)
        }
        ToastUtils.showResourceToast(R.string.message_copy_a_url)
    }

    override fun showCopyMessage(title: String?, url: String?) {
        // Opens the article editor with the page title and URL as a scrap.
        val navigator = Navigator(this)
        val intent = WriteArticleActivity.getIntentWithScrapUrlFromWebView(
            navigator.navigatorContext, title, url
        )
        navigator.startIntent(intent, true)
    }

    override fun showTitle(url: String?) {
        // Wraps a view intent for the URL in a chooser so the user picks which browser opens it.
        startActivity(
            Intent.createChooser(
                IntentUtils.viewIntent(url),
                getString(R.string.button_open_other_browser)
            )
        )
    }

    override fun showToast(url: String) {
        // The back arrow is shown only when the WebView has history and the page is not EVENT or
        // NOTICE; the return skips the hide below.
        if (binding.storyWebViewLayout.canGoBack()) {
            goBackButton?.let { v ->
                if (actionType !== BrowserActionType.EVENT && actionType !== BrowserActionType.NOTICE) {
                    v.visibility = View.VISIBLE
                    return
                }
            }
        }
        goBackButton?.visibility = View.GONE
    }

    override fun finishBrowser() {
        // Reverses showShareDialog: slides back to child 0 if it is not already shown and hides
        // the URL line.
        titleBarHolder?.let { viewHolder ->
            val animator = viewHolder.animator
            if (animator.displayedChild != 0) {
                animator.setInAnimation(viewHolder.context, R.anim.slide_down_in)
                animator.setOutAnimation(viewHolder.context, R.anim.slide_down_out)
                animator.showNext()
            }
        }
        urlTextView?.visibility = View.GONE
    }

    /**
     * Builds a camera intent whose output is a new JPEG under the pictures directory, exposed to
     * the camera app as a content Uri through FileProvider.
     */
    fun createCameraIntent(): Intent {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")

        val tempJpegFileDir = File(TempFileManager.getPicturesDir().absolutePath + File.separator + "browser-photos")
        if (!tempJpegFileDir.exists()) {
            tempJpegFileDir.mkdirs()
        }

        // The file is named after the current millisecond count, so a time of 123456 gives
        // 123456.jpg in browser-photos.
        val time = System.currentTimeMillis()
        captureImageUri = Uri.parse("${tempJpegFileDir.absolutePath}${File.separator}${time}.jpg")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.kakao.story.fileProvider", File(captureImageUri.toString())))

        return intent
    }

    /**
     * Each activity instance gets its own presenter with a fresh SelectionState.
     */
    override fun createPresenter(): BrowserView.BrowserViewListener = BrowserPresenter(this, SelectionState())

    /**
     * Resolves the photo after a camera result; the returned Uri always points at a local file,
     * which may be empty if every source failed.
     */
    fun getCaptureImageUri(data: Intent): Uri {
        var file = File(captureImageUri.toString())
        // 카메라로 이미지 촬영시, 연결된 uri의 file이 존재하는 경우에만 해당 File를 반환하고, 그렇지 않은 경우 data(intent)로부터 bitmap을 추출합니다.
        if (file.exists() && file.length() != 0L) {
        } else {
            val extras = data.extras
            if (extras != null) {
                // The returned thumbnail is written over the planned file path as a JPEG at
                // quality 100.
                val bitmap = extras.getParcelable<Bitmap>("data") ?: extras["data"] as Bitmap?
                bitmap?.let { image ->
                    var out: BufferedOutputStream? = null
                    try {
                        out = BufferedOutputStream(FileOutputStream(file))
                        image.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        image.width
                        image.height
                        image.recycle()
                    } catch (e: Exception) {
                        AppLog.logThrowable(e)
                    } finally {
                        try {
                            out?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            } else {
                // With no extras, the path from the result's data Uri replaces the planned file.
                val intentDataPath = data.data?.path
                if (intentDataPath != null && intentDataPath.isNotEmpty()) {
                    file = File(data.data?.path!!)
                }
            }
        }
        return Uri.fromFile(file)
    }

    /**
     * True shows the web layout and hides the error view; false does the reverse, with the error
     * view's retry reloading the page.
     */
    override fun setBackEnabled(isBackEnabled: Boolean) {
        if (isBackEnabled) {
            binding.storyWebViewLayout.visibility = View.VISIBLE
            pullToRefreshController!!.hideView()
            return
        }
        binding.storyWebViewLayout.visibility = View.GONE
        pullToRefreshController!!.showError(null)
    }

    override fun hideWaitingDialog() {
        progressBar?.visibility = View.GONE
    }

    override fun goBack() {
        DialogUtils.showDialog(this, getString(R.string.msg_browser_loading_failure)) { finish() }
    }

    override fun showWaitingDialog() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun openUrl(url: String?) {
        startActivity(Intent.createChooser(IntentUtils.shareTextIntent(url), getString(R.string.button_share_to_others)))
    }

    override fun refresh() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // A pending selection task is removed from the WebView's handler before destroy, since it
        // would otherwise run against a destroyed view.
        this.webView?.let { webView ->
            webView.destroyWebView()
            val uiHandler = webView.handler
            if (uiHandler != null) {
                webView.selectionRunnable?.let { uiHandler.removeCallbacks(it) }
            }
            webView.destroy()
        }
        super.onDestroy()
    }

    /**
     * A fullscreen video is closed first and consumes the back press; otherwise the presenter
     * decides what back does.
     */
    override fun onHandleBackPressed() {
        val currentWebView = webView
        if (currentWebView != null && currentWebView.isVideoFullScreen()) {
            currentWebView.chromeClient?.onHideCustomView()
            return
        }
        (viewListener as BrowserView.BrowserViewListener).onLoadingStarted()
    }

    /**
     * JavaScript is turned off while paused and turned back on in onResume, after the WebView
     * itself resumes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onPause() {
        super.onPause()
        webView?.let { webView ->
            webView.clearSelection()
            if (webView.isVideoFullScreen()) {
                webView.chromeClient?.onHideCustomView()
            }
            webView.settings.javaScriptEnabled = false
            webView.onPause()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        webView?.let { webView ->
            webView.onResume()
            webView.settings.javaScriptEnabled = true
        }
    }

    override fun setTitle(url: String) {
        val accessToken = this.accessToken
        // A non-empty token is sent as the UTF-8 body of a POST to url; a null or empty token
        // falls back to a plain load.
        accessToken?.let { token ->
            if (token.isNotEmpty()) {
                webView?.postUrl(url, token.toByteArray(Charsets.UTF_8))
                return
            }
        }
        webView?.loadUrl(url)
    }

    /**
     * Steps back in WebView history when possible; only with no history and isLoading true does it
     * fall through to the superclass back handling.
     */
    override fun setLoading(isLoading: Boolean) {
        if (binding.storyWebViewLayout.canGoBack()) {
            binding.storyWebViewLayout.goBack()
        } else if (isLoading) {
            super.onHandleBackPressed()
        }
    }

    override fun loadData(title: String, url: String?) {
        // Shares the link only when the target package is installed and the share client reports
        // it as available; failures are logged, not shown.
        if (IntentUtils.isAppInstalled("com.kakao.talk") &&
            ShareClient.Companion.getInstance().isKakaoTalkAvailable(this)
        ) {
            try {
                ShareClient.scrapLink(ShareClient.Companion.getInstance(), this, url, MultiIntentShareCallback(this), 0)
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        } else {
            // Otherwise shows a dialog whose confirm button runs the install action.
            DialogUtilsKt.showDialog(
                this, 0, R.string.kakao_link_kakao_talk_install_error,
                OpenKakaoTalkAction(this), null, R.string.msg_btn_install, android.R.string.cancel
            )
        }
    }

    /**
     * Stores the mode for hideProgress; with sharing enabled it flags the WebView and asks the
     * script interface to watch for and report the current selection.
     */
    override fun onActionModeStarted(mode: ActionMode) {
        actionMode = mode
        if (shareTextEnabled) {
            webView?.let { webView ->
                webView.isActionModeStarted = true
                webView.jsInterface?.let { jsInterface ->
                    jsInterface.setSelectionChangeEvent()
                    webView.jsInterface?.getSelection()
                }
            }
        }
        super.onActionModeStarted(mode)
    }

    /**
     * Clears the WebView's action-mode flag and selection so the share layout does not outlive the
     * menu.
     */
    override fun onActionModeFinished(mode: ActionMode) {
        webView?.let { webView ->
            webView.isActionModeStarted = false
            webView.clearSelection()
        }
        super.onActionModeFinished(mode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> when (resultCode) {
                -1 -> {
                    val callback = filePathCallback
                    filePathCallback = null
                    MainThreadDispatcher.postBackground {
                        // Intent data wins: its Uri, or the captured file; with no data, the
                        // captured file is used only if its length is above zero, otherwise null
                        // is delivered.
                        val result = data?.let { arrayOf(it.data ?: getCaptureImageUri(it)) }
                            ?: captureImageUri?.let { File(it.toString()) }?.takeIf { it.length() > 0 }?.let { arrayOf(Uri.fromFile(it)) }
                        MainThreadDispatcher.postMain { callback?.onReceiveValue(result) }
                    }
                }
                // On cancel, WebView still needs an answer, so null is delivered and the callback
                // is cleared.
                0 -> {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }

    /**
     * Bundles the title animator, its title text and the context used to load the slide
     * animations.
     */
    inner class TitleBarHolder(val context: Context, val animator: ViewAnimator, val titleView: TextView)

    /**
     * Action types picked from the intent's action extra; EVENT and NOTICE hide the back arrow and
     * more menu, and REPORT also hides the URL line.
     */
    enum class BrowserActionType(val actionName: String) {
        NONE("none"),
        EVENT("event"),
        NOTICE("notice"),
        REPORT("report");

        companion object
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun handleUrlOverride(view: WebView?, url: String): Boolean {
            val uri = try {
                Uri.parse(url)!!
            } catch (e: Exception) {
                AppLog.logThrowable(e)
                return false
            }
            // Checked after parsing, so an empty string parses without error and is rejected here.
            if (url.isEmpty() || view == null) return false
            val context = view.context ?: return false

            return try {
                when {
                    // Phone links open the dialer with the number filled in rather than placing
                    // the call.
                    url.startsWith("tel:") -> {
                        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
                        true
                    }
                    // Any URL that is not tel: and not intent: is launched as a plain view intent.
                    !url.startsWith("intent:") -> {
                        val pattern = Pattern.compile("^(market|storylink|rtsp|Rtsp):\\/\\/.+")
                        return if (pattern.matcher(url).matches()) {
                            context.startActivity(IntentUtils.viewIntent(url))
                            true
                        } else {
                            context.startActivity(IntentUtils.viewIntent(url))
                            true
                        }
                    }
                    else -> try {
                        // Strip explicit targets and URI permission grants from intents coming from web content
                        var intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                            component = null
                            selector = null
                            removeFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            )

                            // Intents whose package starts with the checked prefix are tagged with
                            // a from extra.
                            if (`package` != null && `package`!!.startsWith("com.kakao.story")) {
                                putExtra("from", "story")
                            }
                        }
                        // When no activity resolves the intent, a store intent for its package is
                        // launched instead.
                        if (!IntentUtils.canResolve(context, intent)) {
                            intent = IntentUtils.marketIntent(context, intent.`package`, null)
                        }
                        context.startActivity(intent)
                        true
                    } catch (e: Exception) {
                        DiagnosticsReporter.logException(e)
                        false
                    }
                }
            } catch (e: ActivityNotFoundException) {
                DiagnosticsReporter.logException(e)
                true
            }
        }
    }

}
