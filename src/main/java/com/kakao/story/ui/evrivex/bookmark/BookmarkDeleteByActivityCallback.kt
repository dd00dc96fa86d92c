/*
 * Runs when a bookmark deletion by activity succeeds. It posts a `StringBoolEvent` with the
 * activity id and false, shows a toast, and then prunes the presenter's bookmark list.
 */
package com.kakao.story.ui.evrivex.bookmark

import app.api2.ApiCallback
import bookmark.ActivityIdFilter
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.util.ToastUtils
import event.StringBoolEvent
import util.CollectionUtils
import de.greenrobot.event.EventBus

class BookmarkDeleteByActivityCallback(private val activity: ActivityModel,
                                       private val presenter: BookmarkPresenter) : ApiCallback<Void>() {

    override fun onApiSuccess(result: Void?) {
        EventBus.getDefault().post(StringBoolEvent(activity.activityId, false))
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted)

        val model = BookmarkPresenter.getModel(presenter)
        // Removes every bookmark that matches this activity through `ActivityIdFilter`, then
        // notifies the model so the list redraws.
        CollectionUtils.removeIf(model.bookmarks, ActivityIdFilter(activity))
        model.onModelUpdated()
    }
}
