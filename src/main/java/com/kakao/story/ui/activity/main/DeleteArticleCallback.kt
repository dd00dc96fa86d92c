/*
 * Reports the outcome of the delete request that FeedListFragment.doDeleteArticle enqueues for one
 * activity. On success it posts an ActivityDeleteEvent carrying the deleted model on the default
 * EventBus, shows a centered toast while the fragment still has an activity, and logs click
 * _CO_A_86 with meta built from the model's generator fields. On any other result it runs the base
 * handling first and then shows a failure dialog.
 */
package com.kakao.story.ui.activity.main

import android.view.Gravity
import android.widget.Toast
import app.api2.ApiCallback
import app.feed.ui.CustomToastView
import bus.BusEvent
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.util.DialogHelper
import event.ActivityDeleteEvent
import de.greenrobot.event.EventBus

/**
 * Holds the model being deleted and the fragment that asked, so the result can be logged against
 * that fragment's page when the response arrives.
 */
internal class DeleteArticleCallback(private val model: ActivityModel,
                            private val fragment: FeedListFragment,
) : ApiCallback<Void>() {
    override fun onApiSuccess(resultModel: Void?) {
        val event: BusEvent = ActivityDeleteEvent()
        event.data = model
        EventBus.getDefault().post(event)

        // The toast is skipped when the fragment has lost its activity by the time the response
        // arrives.
        fragment.activity?.let {
            val toast = CustomToastView(it)
            toast.setIconResource(0)
            toast.getToast().setGravity(Gravity.CENTER, 0, 0)
            toast.setNoticeText(it.getString(R.string.article_delete_success))
            toast.showToast(Toast.LENGTH_SHORT)
        }

        // Meta is only built for "soso_event" posts and stays null otherwise, so the click is
        // still logged, just without meta. Example: generatorDataName "fortune_image" gives type
        // fortune with media image, "chemistry" gives type chemistry alone, and any other name
        // gives type fortune with no media.
        var logData: PageMeta? = null
        if (fragment.activity != null && "soso_event" == model.generatorType) {
            if ("chemistry" == model.generatorDataName) {
                logData = PageMeta.create().put("type", "chemistry")
            } else {
                logData = PageMeta.create().put("type", "fortune")
                if ("fortune_text" == model.generatorDataName) {
                    logData.put("media", "text")
                } else if ("fortune_image" == model.generatorDataName) {
                    logData.put("media", "image")
                }
            }
        }

        PageLogger.logPageClickWithMeta(
            fragment,
            LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_86),
            logData,
        )
    }

    override fun onApiNotSuccess(errorCode: Int, message: Any?) {
        super.onApiNotSuccess(errorCode, message)

        DialogHelper.showMessageWithCallback(fragment.activity, R.string.error_message_for_fail_to_delete_story, null)
    }
}
