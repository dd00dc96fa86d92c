/*
 * Runs when a bookmark deletion by bookmark id succeeds. It posts a `StringBoolEvent` with that id
 * and false, shows a toast, and drops the matching entries from the presenter's list.
 */
package com.kakao.story.ui.evrivex.bookmark

import app.api2.ApiCallback
import bookmark.BookmarkIdFilter
import com.kakao.story.R
import com.kakao.story.util.ToastUtils
import event.StringBoolEvent
import util.CollectionUtils
import de.greenrobot.event.EventBus

class BookmarkDeleteByIdCallback(private val bookmarkId: String,
                                 private val presenter: BookmarkPresenter) : ApiCallback<Void>() {

    override fun onApiSuccess(result: Void?) {
        EventBus.getDefault().post(StringBoolEvent(bookmarkId, false))
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted)

        val model = BookmarkPresenter.getModel(presenter)
        // Matching uses `BookmarkIdFilter` on the id, and observers are notified only after the
        // removal.
        CollectionUtils.removeIf(model.bookmarks, BookmarkIdFilter(bookmarkId))
        model.onModelUpdated()
    }
}
