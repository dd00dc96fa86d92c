/*
 * Reacts to web-page callbacks for the browser screen and keeps page state in a nullable
 * SelectionState. Every handler unwraps it with !!, so the model must be non-null. onPageStarted
 * resets position to 0 and onErrorCode overwrites it; onPageFinished and onReceivedTitle read
 * position to decide on back navigation and on storing the title and URL. titleLocked blocks those
 * stores, and an EVENT actionType shows progress instead of the normal loading state.
 */
package com.kakao.story.ui.browser

import com.kakao.story.ui.browser.BrowserView.BrowserViewListener
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.PresenterBase
import com.kakao.story.util.StringUtils
import com.kakao.story.util.UrlUtils
import app.ui.base.BaseModelView
import app.webview.SelectionState

class BrowserPresenter(view: BrowserView, model: SelectionState?) :
    PresenterBase<BrowserView, SelectionState?>(
        view,
        model
    ), BrowserViewListener {

    var titleLocked: Boolean = false
    var actionType: StoryBrowserActivity.BrowserActionType? = null

    override fun onError() {
        view.setBackEnabled(false)
        view.showError()
    }

    override fun loadPageData(html: String) {
        view.loadData(model!!.suffix, html)
    }

    override fun onLoadingFinished() {
        view.setLoading(false)
    }

    override fun onErrorCode(position: Int) {
        model!!.position = position
        view.setBackEnabled(false)
        view.hideWaitingDialog()
        // Position -2 stays on the current page. Any other code also sends the view back.
        if (position != -2) view.goBack()
    }

    override fun onTitleChanged(selection: String) {
        view.showTitle(selection)
    }

    override fun onLoadingStarted() {
        if (actionType === StoryBrowserActivity.BrowserActionType.EVENT) {
            view.showProgress()
        } else {
            view.setLoading(true)
        }
    }

    override fun onPageConsumed() {
        // enabled comes from onActionReceived. While it is false, a consumed page triggers no
        // refresh.
        if (model!!.enabled) {
            refresh()
        }
    }

    override fun onLoadUrl(url: String) {
        view.loadUrl(url)
    }

    override fun onActionReceived(
        selection: String?,
        actionType: StoryBrowserActivity.BrowserActionType,
        enabled: Boolean
    ) {
        this.actionType = actionType
        model!!.selection = selection
        model!!.onModelUpdated()
        model!!.enabled = enabled
    }

    override fun onPageFinished(
        title: String,
        url: String
    ) {

        // This branch runs when no error code has replaced the 0 set by onPageStarted and the URL
        // is not about:blank.
        if (model!!.position == 0 && url != "about:blank") {
            view.setBackEnabled(true)
            val isRedirectUrl = !StringUtils.isEmpty(url) && UrlUtils.REDIRECT_STORY_PATTERN
                .matcher(url).find()


            if (!isRedirectUrl && !(title.length > 4 && title.substring(0, 4).startsWith("http"))) {


                // With the title locked, the share dialog and toast reuse the earlier suffix and
                // prefix.
                if (!titleLocked) {
                    model!!.suffix = title
                    model!!.prefix = url
                }

                with(view) {
                    hideWaitingDialog()
                    showShareDialog(
                        model!!.suffix,
                        model!!.prefix
                    )
                    showToast(model!!.prefix)
                }
            }

        } else {
            // On an error or a blank page, back stays disabled, but the share dialog still opens
            // with the values stored earlier.
            view.setBackEnabled(false)
            view.hideWaitingDialog()
            view.showShareDialog(
                model!!.suffix,
                model!!.prefix
            )
        }
    }

    override fun onReceivedTitle(title: String, url: String) {
        // A locked title also freezes prefix.
        if (titleLocked) return
        if (model!!.position == 0) {
            // The toast shows the previous prefix, because prefix is replaced only on the next
            // line.
            view.showToast(model!!.prefix)
        }
        model!!.prefix = url

    }

    override fun lockTitle(lock: Boolean) {
        titleLocked = lock
    }

    override fun onOpenUrl(url: String) {
        this.view.openUrl(url)
    }

    override fun onPageStarted() {
        model!!.position = 0
        view.showWaitingDialog()
        view.finishBrowser()
    }

    override fun onShareTextWithUrl(url: String?, tag: String) {
        view.hideProgress()
        view.showCopyMessage(tag, url)
    }

    override fun onModelUpdated(type: Int, vararg data: Any?) {
        // A null selection leaves the view's title unchanged.
        val title = model!!.selection ?: return
        view.setTitle(title)
    }

    override fun onModelApiNotSucceed(type: Int) {}

    override fun refresh() {
        if (actionType === StoryBrowserActivity.BrowserActionType.EVENT) {
            view.showProgress()
        } else {
            view.refresh()
        }
    }

}
