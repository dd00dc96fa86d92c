/*
 * Connects web view callbacks to the browser activity. Page, title and error events go to the
 * activity's viewListener cast to BrowserViewListener. File chooser, popup window and URL-override
 * requests work directly on the activity's fields and layout. onCreateWindow places each popup in
 * the activity's StoryWebViewLayout as a new StoryWebView that uses this same listener;
 * onCloseWindow, onBack or an error removes it. The file chooser stores the callback on the
 * activity and clears captureImageUri, then starts a chooser with request code 100.
 */
package com.kakao.story.ui.browser

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.kakao.story.ui.browser.BrowserView.BrowserViewListener
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.ui.widget.StoryWebView
import com.kakao.story.ui.widget.StoryWebViewLayout
import app.logging.AppLog

class BrowserWebViewListener(val activity: StoryBrowserActivity) :
    StoryWebView.StoryWebViewListener {

    override fun onPageStarted() {
        with(activity) {
            (viewListener as BrowserViewListener).onPageStarted()
        }
    }

    override fun openFileChooser(
        callback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Without params nothing is started and the callback is never called.
        if (fileChooserParams == null) return
        with(activity) {
            captureImageUri = null
            // Replaces any callback stored earlier.
            filePathCallback = callback

            val acceptTypes = fileChooserParams.acceptTypes
            // Only the first accept type is used. An absent or empty list means any file.
            var acceptType = "*/*"
            if (acceptTypes != null && acceptTypes.isNotEmpty()) acceptType =
                acceptTypes[0]

            var intentList: ArrayList<Intent> = ArrayList<Intent>()
            // A capture intent is offered only when its permissions are granted, and an empty
            // permission list counts as granted. Image adds the camera, video adds video capture,
            // audio adds the sound recorder, and any other type adds up to all three, checked by
            // permission group.
            when (acceptType) {
                "image/*" ->
                    if (PermissionType2.CAMERA.values.isEmpty() || PermissionType2.CAMERA.values.all {
                            PermissionActivity.PermissionChecks.isPermissionGranted(
                                this,
                                it
                            )
                        })
                        intentList.add(createCameraIntent())

                "video/*" -> {
                    if (PermissionType2.CAMERA.values.isEmpty() || PermissionType2.CAMERA.values.all {
                            PermissionActivity.PermissionChecks.isPermissionGranted(
                                this,
                                it
                            )
                        }) {
                        val intent: Intent =
                            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        AppLog.error("camcorder intent ")
                        intentList.add(intent)
                    }
                }

                "audio/*" ->
                    if (PermissionType2.RECORD_AUDIO.values.isEmpty() || PermissionType2.RECORD_AUDIO.values.all {
                            PermissionActivity.PermissionChecks.isPermissionGranted(
                                this,
                                it
                            )
                        })
                        intentList.add(Intent("android.provider.MediaStore.RECORD_SOUND"))

                else -> {
                    // For other types the camera group adds both photo and video capture, and the
                    // audio group adds the recorder.
                    if (PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, PermissionType2.CAMERA)) {
                        intentList.add(createCameraIntent())
                        val intent: Intent =
                            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        AppLog.error("camcorder intent ")
                        intentList.add(intent)
                    }
                    if (PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, PermissionType2.RECORD_AUDIO)) {
                        intentList.add(
                            Intent(
                                "android.provider.MediaStore.RECORD_SOUND"
                            )
                        )
                    }
                }
            }
            var intentArray: Array<Intent>? = null
            if (intentList.isNotEmpty()) {
                intentArray = intentList.toTypedArray()
            }
            val chooserIntent: Intent
            if (intentArray != null && intentArray.isNotEmpty()) {
                // With capture enabled and exactly one capture intent, that intent is launched
                // directly. Otherwise a chooser wraps the params' own intent and lists the capture
                // intents as extra choices.
                chooserIntent = if (fileChooserParams.isCaptureEnabled && intentArray.size == 1) {
                    intentArray[0]
                } else {
                    Intent(Intent.ACTION_CHOOSER).apply {
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                        putExtra(Intent.EXTRA_INTENT, fileChooserParams.createIntent())
                    }
                }
                startActivityForResult(
                    chooserIntent,
                    100
                )
            } else {
                // When no capture intent is available, the chooser offers only the params' intent.
                chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileChooserParams.createIntent())
                startActivityForResult(
                    chooserIntent,
                    100
                )
            }
        }
    }

    override fun onReceivedTitle(title: String, url: String) {
        with(activity) { (viewListener as BrowserViewListener).onReceivedTitle(title, url) }
    }

    override fun onPageConsumed() {
        (activity.viewListener as BrowserViewListener).onPageConsumed()
    }

    override fun onHideCustomView() {
    }

    override fun onShowCustomView() {
    }

    override fun onPageFinished(title: String, url: String) {
        with(activity) {
            (viewListener as BrowserViewListener).onPageFinished(title, url)
        }
    }

    override fun onProgressChanged(progress: Int) {
        val progressBar = activity.progressBar
        // Progress updates are dropped while the activity has no progressBar.
        if (progressBar != null) {
            progressBar.progress = progress
        }
    }

    /**
     * Any navigation unlocks the title, so the next page can update it.
     */
    override fun onShouldOverrideUrlLoading(url: String): Boolean {
        with(activity) {
            (viewListener as BrowserViewListener).lockTitle(false)
            // Share links are intercepted. The text after the share prefix goes to
            // showCopyMessage, and returning true stops the load.
            if (url.startsWith("https://story.kakao.com/share?url=")) {
                showCopyMessage(
                    url.replace(
                        "https://story.kakao.com/share?url=",
                        ""
                    ), null
                )
                return true
            }

            // When completeScheme is set, only a URL equal to it is overridden and all others load
            // normally. When it is null, nothing is overridden.
            val expectedUrl = completeScheme
            if (expectedUrl != null) {
                return expectedUrl == url
            }
            return false
        }
    }

    override fun onCloseBrowser() {
        activity.finish()
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Each popup window gets its own StoryWebView that fills the layout;
        // sending resultMsg hands it to the opener.
        with(activity) {
            val webView: StoryWebView =
                StoryWebView(activity)
            webView.setPopup(true)
            // The popup reuses this listener, so its events reach the same activity and presenter.
            webView.setViewListener(this@BrowserWebViewListener)
            val layoutParams: ViewGroup.LayoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView.setLayoutParams(layoutParams)
            (binding.storyWebViewLayout as StoryWebViewLayout).addView(webView)
            val webViewTransport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
            webViewTransport.webView = webView
            // Must run after the transport gets the new web view. Returning true tells WebView
            // that the host created the window.
            resultMsg.sendToTarget()
            return true

        }
    }

    override fun onCloseWindow(window: WebView) {
        (activity.binding.storyWebViewLayout as StoryWebViewLayout).removeView(window)
    }

    override fun onBack() {
        with(activity) {
            // Back closes an open popup. With no popup, nothing happens here.
            if ((binding.storyWebViewLayout as StoryWebViewLayout).hasPopup()) {
                (binding.storyWebViewLayout as StoryWebViewLayout).closePopup()
            }
        }
    }

    override fun onReceivedError(view: WebView, i: Int, description: String, failingUrl: String): Boolean {
        with(activity) {
            try {
                // Code -10 with a URL that handleUrlOverride accepts is handled locally: an open
                // popup is closed, otherwise this web view is removed and, if it is a
                // StoryWebView, destroyed. Any other case goes to onErrorCode.
                if (i == -10) {
                    if (StoryBrowserActivity.handleUrlOverride(view, failingUrl)) {
                        if ((binding.storyWebViewLayout as StoryWebViewLayout).hasPopup()) {
                            (binding.storyWebViewLayout as StoryWebViewLayout).closePopup()
                        } else {
                            (binding.storyWebViewLayout as StoryWebViewLayout).removeView(view)
                            if (view is StoryWebView) {
                                val storyWebView: StoryWebView = view
                                storyWebView.destroyWebView()
                            }
                        }
                    } else {
                        (viewListener as BrowserViewListener).onErrorCode(i)
                    }

                } else {
                    (viewListener as BrowserViewListener).onErrorCode(i)
                }
                (viewListener as BrowserViewListener).lockTitle(true)
                // On the normal path the title is locked just above, so later title callbacks keep
                // the stored title and URL. Both this path and the exception path report the error
                // as handled.
                return true

            } catch (e: Exception) {
                return true
            }

        }
    }

}
