/*
 * Loads suggested news from SuggestService into a list shared with a presenter, page by page.
 * loadSuggestions replaces the list and resets the cursor; fetchMore appends the next page, using
 * the last item's suggestedActivityId as the cursor. A loading flag, cleared in afterApiResult,
 * stops a second request from starting while one is running. A fresh load signals 1000 and an
 * appended page signals 1001.
 */
package app.suggest

import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.api3.SuggestService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.response.SuggestNews

class SuggestNewsModel : PagedDataSource() {
    /**
     * Paging cursor: suggestedActivityId of the last item received, or 0 after a reset.
     */
    private var lastActivityId: Int = 0
    private var hasNext: Boolean = false
    private var loading: Boolean = false
    private val newsList = SuggestNewsList()
    /** The same list under the name SuggestNewsPresenter reads. */
    @JvmField val suggestItems = newsList
    private var suggestId2 = ""

    override fun hasMore(): Boolean {
        return this.hasNext
    }

    override fun isEmpty(): Boolean {
        // Reports non-empty even when the list holds no items.
        return false
    }

    override fun fetch() {
        this.loadSuggestions(this.suggestId2)
    }

    override fun fetchMore(): Boolean {
        // Returns false without making a request while a call is running.
        if (this.loading) {
            return false
        }

        this.loading = true
        // Sends no suggestId, only the cursor; after a page ending at id 57, it passes 57.
        val call = ServiceLocator.getService(SuggestService::class.java).getSuggestNews(null, this.lastActivityId)
        call.enqueue(object : ApiCallback<List<SuggestNews>>() {
            public override fun onApiSuccess(data: List<SuggestNews>) {
                hasNext = !isEndOfStream()
                if (!data.isNullOrEmpty()) {
                    newsList.items.addAll(data)
                    // An empty page leaves the cursor where it was.
                    lastActivityId = data[data.size - 1].suggestedActivityId
                }
                onModelUpdated(1001)
            }

            public override fun afterApiResult(statusCode: Int, data: Any?) {
                loading = false
            }
        })
        return true
    }

    fun loadSuggestions(suggestId: String) {
        if (this.loading) {
            return
        }

        this.loading = true
        // The reset comes before the request, so later fetchMore calls continue from the new first
        // page.
        this.lastActivityId = 0
        this.suggestId2 = suggestId
        val call = ServiceLocator.getService(SuggestService::class.java).getSuggestNews(suggestId, null)
        call.enqueue(object : ApiCallback<List<SuggestNews>>() {
            public override fun onApiSuccess(data: List<SuggestNews>) {
                hasNext = !isEndOfStream()
                // The list is cleared even when the response is empty, so an empty result empties
                // it.
                newsList.items.clear()
                if (!data.isNullOrEmpty()) {
                    newsList.items.addAll(data)
                    lastActivityId = data[data.size - 1].suggestedActivityId
                }
                onModelUpdated(1000)
            }

            public override fun afterApiResult(statusCode: Int, data: Any?) {
                loading = false
            }

            public override fun onApiNotSuccess(statusCode: Int, data: Any?) {
                onModelApiNotSucceed()
            }
        })
    }
}
