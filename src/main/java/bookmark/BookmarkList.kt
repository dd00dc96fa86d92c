/*
 * Pages through a user's bookmarks from the bookmark service for a paged list. fetch loads the
 * first page and replaces the list. fetchMore asks for the page after the last loaded bookmark id
 * and appends it. Both share the same response handling: the more-items flag is updated from the
 * callback's isEndOfStream, an ErrorModel is shown through the presenter only while the source is
 * active, and any other failure goes to onModelApiNotSucceed.
 */
package bookmark

import android.util.Log
import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.api3.BookmarkService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.BookmarkModel
import com.kakao.story.data.model.BookmarkSectionModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.ui.evrivex.bookmark.BookmarkPresenter

class BookmarkList(val userId: Int) : PagedDataSource() {
    val bookmarks = ArrayList<BookmarkModel>()
    /**
     * Starts false, so hasMore reports nothing further to load until a response arrives.
     */
    var hasMoreItems = false

    override fun fetch() {
        val callback = object : ApiCallback<BookmarkSectionModel>() {
            override fun onApiSuccess(model: BookmarkSectionModel?) {
                model as BookmarkSectionModel?
                hasMoreItems = !isEndOfStream
                // The first page replaces any earlier content, so calling fetch again reloads the
                // list instead of duplicating it.
                bookmarks.clear()

                model?.bookmarks?.let { bookmarks.addAll(it) }

                onModelUpdated()
            }

            override fun onApiNotSuccess(errorCode: Int, errorModel: Any?) {
                when (errorModel) {
                    is ErrorModel -> {
                        if (isActive) {
                            (presenter as BookmarkPresenter).showError(errorModel)
                        }
                    }
                    else -> {
                        onModelApiNotSucceed()
                    }
                }
            }
        }

        ServiceLocator
            .getService(BookmarkService::class.java)
            .getBookmarkSections(userId, null)
            .enqueue(callback)
    }

    override fun fetchMore(): Boolean {
        // Cleared before the request, so hasMore stays false while the page is loading, and also
        // if the request fails.
        hasMoreItems = false

        // The last loaded bookmark's id is the paging cursor. With no bookmarks it is null, the
        // same cursor fetch sends, but the page is appended instead of replacing the list.
        fun findLastItemId(): String? {
            Log.e("jhson", "findLastItemId() : " + if (bookmarks.size == 0) null else bookmarks.last().id)
            return if (bookmarks.size == 0) null else bookmarks.last().id
        }

        val callback = object : ApiCallback<BookmarkSectionModel>() {
            override fun onApiSuccess(model: BookmarkSectionModel?) {
                model as BookmarkSectionModel?

                hasMoreItems = !isEndOfStream

                // Bookmarks are appended, so the order of pages is the order in which their
                // responses arrive.
                model?.bookmarks?.let { bookmarks.addAll(it) }

                onModelUpdated()
            }

            override fun onApiNotSuccess(errorCode: Int, errorModel: Any?) {
                when (errorModel) {
                    is ErrorModel -> {
                        if (isActive) {
                            (presenter as BookmarkPresenter).showError(errorModel)
                        }
                    }
                    else -> {
                        onModelApiNotSucceed()
                    }
                }
            }
        }

        ServiceLocator
            .getService(BookmarkService::class.java)
            .getBookmarkSections(userId, findLastItemId())
            .enqueue(callback)

        // Returns true even though the page arrives later through the callback.
        return true
    }

    override fun hasMore(): Boolean {
        return hasMoreItems
    }

    override fun isEmpty(): Boolean {
        return bookmarks.isEmpty()
    }
}
