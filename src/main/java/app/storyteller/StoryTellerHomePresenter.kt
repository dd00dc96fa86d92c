/*
 * Loads the storyteller home list in one Retrofit call. fetching guards against overlapping
 * requests: it is set in fetch() and cleared in afterApiResult. Success stores the items, runs a
 * filter-then-map pass over them and signals an update; a non-success response reports the failure
 * instead.
 */
package app.storyteller

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.StoryTellerService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.response.StoryTellerHomeResponse.Item
import com.kakao.story.data.response.StoryTellerHomeResponse.TellerCard

class StoryTellerHomePresenter : PagedDataSource() {
    var items: List<Item>? = null
    var tellerCards: List<TellerCard>? = null

    var fetching: Boolean = false
        set
    var pendingRefresh: Boolean = false
        set

    override fun hasMore(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        val items = items
        // A list not yet loaded (null) counts as not empty; only a loaded empty list does.
        return items != null && items.isEmpty()
    }

    override fun fetch() {
        if (fetching) return
        fetching = true

        StoryApi.apiRetrofit
            .create(StoryTellerService::class.java)
            .getStoryTellerHome()
            .enqueue(object : ApiCallback<List<Item>>() {
                override fun onApiSuccess(result: List<Item>?) {
                    this@StoryTellerHomePresenter.items = result
                    if (result != null) {
                        // toList() forces the lazy sequence so TellerCardsSetter runs on each item
                        // that passes the filter; the list it builds is discarded.
                        result.asSequence()
                            .filter(TodayStorytellerFilter.INSTANCE as (Item) -> Boolean)
                            .map(TellerCardsSetter(this@StoryTellerHomePresenter) as (Item) -> Unit)
                            .toList()
                    }
                    if (pendingRefresh) {
                        pendingRefresh = false
                    }
                    onModelUpdated()
                }

                override fun afterApiResult(code: Int, payload: Any?) {
                    fetching = false
                }

                override fun onApiNotSuccess(httpStatus: Int, apiStatus: Any?) {
                    onModelApiNotSucceed()
                }
            })
    }

    override fun fetchMore(): Boolean {
        return false
    }

    fun findCardByProfileId(profileId: Int): TellerCard? {
        val cards = tellerCards ?: return null
        // Returns the first card whose profile id matches; cards with no profile never match, and
        // null comes back before tellerCards is set.
        return cards.firstOrNull { it.getProfile()?.id == profileId }
    }
}
