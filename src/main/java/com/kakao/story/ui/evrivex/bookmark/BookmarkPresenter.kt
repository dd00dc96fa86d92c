/*
 * Presents the bookmark list, routing view callbacks to navigation and to asynchronous delete
 * requests. `onItemRemove` waits for the user to confirm in a dialog and then deletes by activity
 * id, while `onTagClick` deletes by bookmark id without asking. The enqueued callbacks reach
 * `model.bookmarks` through `getModel`, prune it and notify observers. A `FetchNeededEvent` reruns
 * `init()`.
 */
package com.kakao.story.ui.evrivex.bookmark

import app.api3.BookmarkService
import app.api2.StoryApi
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import bookmark.BookmarkList
import bookmark.BookmarkContentList
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import event.FetchNeededEvent

class BookmarkPresenter(view: BookmarkView, model: BookmarkList) : RecyclerPresenter<BookmarkView, BookmarkList>(view, model), BookmarkView.BookmarkViewListener {
    override fun onEventBusFetchNeededEvent(event: FetchNeededEvent) {
        init()
    }

    companion object {
        /**
         * Gives the delete callbacks access to this presenter's `BookmarkList`.
         */
        fun getModel(presenter: BookmarkPresenter): BookmarkList {
            return presenter.model
        }
    }

    /**
     * Hides the waiting dialog, swipe refresh, retry, empty and content views before showing the
     * error, so only the error remains visible.
     */
    fun showError(errorModel: ErrorModel) {
        val view = view
        view.hideWaitingDialog()
        view.setSwipeRefreshStatus(false)
        view.setRetryVisibility(false)
        view.setEmptyVisibility(false)
        view.setContentsVisibility(false)
        view.showError(errorModel)
    }

    override fun onBookmarkSelected(model: ActivityModel) {
        Navigator(view).openArticleDetail(model)
    }

    override fun onItemMenuClick(model: ActivityModel) {
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.openProfile(model.getActor())
    }

    /**
     * Ignores `position` and `data`, and copies every current bookmark into a new
     * `BookmarkContentList` on each call.
     */
    override fun convert(position: Int, vararg data: Any?): ContentList = BookmarkContentList().apply {
        addAll(model.bookmarks)
    }

    override fun onItemRemove(activity: ActivityModel) {
        // The delete request is sent only from the dialog's confirm action.
        view.showDeleteDialog { deleteBookmarkByActivity(activity) }
    }

    override fun onSettingsClicked() {
        val navigator = Navigator(view)
        navigator.startIntent(FriendsFollowsOpenSettingActivity.newIntentForBookmarkList(navigator.navigatorContext), true)
    }

    /**
     * Sends the delete request at once, with no confirmation dialog.
     */
    override fun onTagClick(bookmarkId: String) {
        StoryApi.apiRetrofit.create<BookmarkService>(BookmarkService::class.java)
                .deleteBookmarkById(bookmarkId)
                .enqueue(BookmarkDeleteByIdCallback(bookmarkId, this))
    }

    private fun deleteBookmarkByActivity(activity: ActivityModel) {
        StoryApi.apiRetrofit.create<BookmarkService>(BookmarkService::class.java)
                .deleteBookmark(activity.activityId)
                .enqueue(BookmarkDeleteByActivityCallback(activity, this))
    }
}
