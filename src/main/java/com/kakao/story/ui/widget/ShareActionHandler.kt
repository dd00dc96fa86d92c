/*
 * Handles share-menu actions for an item: posting it via Story, copying its permalink, toggling
 * sympathy, sharing its text to other apps and sharing to Talk. Each handler returns on a null
 * model. Every handler except sympathy removal calls ShareUtils.checkShareRestriction first and
 * stops when it returns true. Clicks are logged with a session carrying the model's iid, either
 * set on a Navigator before it acts or sent directly through PageLogger. Most handlers treat the
 * model as an ActivityModel.
 */
package com.kakao.story.ui.widget

import android.content.Context
import app.util.CommonUtilsKt.createLogSession
import app.util2.AppUtils
import app.prefs.AccountPreference
import app.api2.StoryApi
import app.api3.SympathyService
import app.feed.SympathyCallback as SympathyAddCallback
import app.ui.navigation.Navigator
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ShareInfoModel
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.layout.article.ShareMenuPresenter
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.util.ShareUtils
import com.kakao.story.util.ToastUtils
import talk.TalkShareHelper

class ShareActionHandler(view: CommonView) : ShareMenuPresenter.ShareMenuActions {

    /**
     * The view serves as the LoggablePage for logging and navigation, and its navigatorContext
     * supplies context for the calls below.
     */
    private val navigator: LoggablePage = view

    private val context: Context
        get() = navigator.navigatorContext

    private val shareHelper: ShareUtils.ShareSource? = null

    override fun onShareViaStory(model: ShareInfoModel?) {
        // Official accounts return before any restriction check or logging.
        if (AccountPreference.isOfficialAccount()) {
            return
        }
        if (model == null) return
        val m = model as ActivityModel
        if (ShareUtils.checkShareRestriction(context, m)) {
            return
        }
        val nav2 = Navigator(navigator)
        val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_41)
        // The log info is set on this Navigator before startIntent, so it is in place when the
        // intent starts.
        nav2.setLogInfo(actionCode, createLogSession(PageMeta.Companion).setInfo(model.iid), null)
        nav2.startIntent(ShareUtils.createShareIntent(context, model, shareHelper), true)

    }

    override fun onCopyUrl(model: ShareInfoModel?) {
        if (model == null) return
        val m = model as ActivityModel
        if (ShareUtils.checkShareRestriction(context, m)) {
            return
        }
        val permalink = model.permalink
        // A null or empty permalink shows the failure toast and logs nothing; only a successful
        // copy logs _CO_A_10.
        if (permalink?.isNotEmpty() == true) {
            AppUtils.copyToClipboard(context, permalink)
            ToastUtils.showResourceToast(R.string.message_copy_a_url)

            val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_10)
            PageLogger.logPageClickWithMeta(navigator, actionCode, createLogSession(PageMeta.Companion).setInfo(model.iid))
        } else {
            ToastUtils.showResourceToast(R.string.message_copy_a_url_failed)
        }
    }

    override fun onUp(model: ShareInfoModel?) {
        if (model == null) return
        // The unwrapped model decides whether this tap adds or removes a sympathy; a null result
        // returns without logging.
        val sharedModel = ShareUtils.unwrapSharedModel(model) ?: return
        val logSession = createLogSession(PageMeta.Companion)
        logSession.put("i", model.iid)
        // An existing sympathy is deleted without a restriction check; the log type is 0 for
        // removal and 1 for adding.
        if (sharedModel.isSympathized) {
            // The request targets the wrapped ActivityModel's id when the model wraps one,
            // otherwise the model's own id.
            var id = model.id
            if (model.`object` is ActivityModel) {
                id = (model.`object` as ActivityModel).id
            }
            val sympathyService = StoryApi.apiRetrofit.create(SympathyService::class.java)
            // The request is enqueued asynchronously, and the click is logged below without
            // waiting for the response.
            sympathyService.deleteSympathy(id).enqueue(SympathyCallback())
            logSession.put("type", 0)
        } else {
            if (ShareUtils.checkShareRestriction(navigator.navigatorContext, model)) {
                return
            }
            var id = model.id
            if (model.`object` is ActivityModel) {
                id = (model.`object` as ActivityModel).id
            }
            val sympathyService = StoryApi.apiRetrofit.create(SympathyService::class.java)
            sympathyService.createSympathy(id).enqueue(SympathyAddCallback(model as ActivityModel?))
            logSession.put("type", 1)
        }
        PageLogger.logPageClickWithMeta(
            navigator, LogCodeResolver.ActionCode.create(
                ClickLogAction._CO_A_211
            ), logSession
        )
    }

    override fun onShareViaOthers(model: ShareInfoModel?) {
        if (model == null) return
        val m = model as ActivityModel
        if (ShareUtils.checkShareRestriction(navigator.navigatorContext, m)) {
            return
        }
        val nav2 = Navigator(navigator)
        val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_37)
        nav2.setLogInfo(actionCode, createLogSession(PageMeta.Companion).setInfo(model.iid), null)
        // Only the summary text is shared, not an intent built from the model.
        nav2.shareText(model.summary)
    }

    override fun onShareViaTalk(model: ShareInfoModel?) {
        if (model == null) return
        val m = model as ActivityModel
        if (ShareUtils.checkShareRestriction(context, m)) {
            return
        }
        val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_185)
        val logSession = createLogSession(PageMeta.Companion).setInfo(model.iid)
        // The click is logged before TalkShareHelper.share is called.
        PageLogger.logPageClickWithMeta(navigator, actionCode, logSession)
        TalkShareHelper.share(context, model)
    }
}
