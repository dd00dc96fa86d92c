package com.kakao.story.ui.activity.main

import android.view.Gravity
import androidx.appcompat.widget.t0_2
import api.ApiListener
import baseview.StoryToast
import bus.BusEvent
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogData
import com.kakao.story.ui.log.LogHelper
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.StoryLog
import com.kakao.story.util.AlertUtils
import event.ArticleDeletedEvent
import zk.b_2

/**
 * On success it posts ArticleDeletedEvent, shows a centered toast while the activity exists, then
 * logs the delete on this screen.
 */
internal class DeleteArticleCallback(private val model: ActivityModel,
                            private val fragment: FeedListFragment,
) : ApiListener<Void>() {
    override fun onApiSuccess(resultModel: Void?) {
        val event: BusEvent = ArticleDeletedEvent()
        event.activityModel = model
        b_2.b().f(event)

        fragment.activity?.let {
            val toast = StoryToast(it)
            toast.setDelay(0)
            toast.getToast().setGravity(Gravity.CENTER, 0, 0)
            toast.setText(it.getString(R.string.article_delete_success))
            toast.show(0)
        }

        // Only soso_event posts get a type. It is chemistry, or else fortune with media text or
        // image when the data name says so. Every other post logs null.
        var logData: LogData? = null
        if (fragment.activity != null && "soso_event" == model.generatorType) {
            if ("chemistry" == model.generatorDataName) {
                logData = t0_2.e(LogData.Companion, "type", "chemistry")
            } else {
                logData = t0_2.e(LogData.Companion, "type", "fortune")
                if ("fortune_text" == model.generatorDataName) {
                    logData.put("media", "text")
                } else if ("fortune_image" == model.generatorDataName) {
                    logData.put("media", "image")
                }
            }
        }

        LogHelper.logPageAction(
            StoryLog.Page.Companion.parseScreenCode(LogPageType.Story),
            StoryLog.Action.Companion.parseActionCode(ClickLogAction._CO_A_86),
            logData,
        )
    }

    /**
     * After the default handling, the failure is shown as an error.
     */
    override fun onApiNotSuccess(errorCode: Int, message: Any?) {
        super.onApiNotSuccess(errorCode, message)

        AlertUtils.showError(fragment.self, R.string.error_message_for_fail_to_delete_story, null)
    }
}
