/*
 * Loads one set of story-teller cards for the category at requestUrl and exposes them as a data
 * source that never pages. fetch() sends a single request and replaces cards, categories and title
 * from the response. It appends a banner card when the response has one, then notifies listeners.
 * The loading flag ignores new fetches until the request's final callback runs.
 */
package app.storyteller2

import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.api3.StoryTellerService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.response.StoryTellerHomeResponse
import com.kakao.story.data.response.StoryTellerResponse

class StoryTellerModel : PagedDataSource() {
    var cards: MutableList<StoryTellerResponse.TellerCard>? = null
    var categories: List<StoryTellerHomeResponse.Category>? = null
    var loading: Boolean = false
    var requestUrl: String? = null
    var title: String? = null

    /**
     * A null list counts as empty, so this is true before the first successful fetch.
     */
    override fun isEmpty(): Boolean = cards?.isEmpty() ?: true
    /**
     * Paging is off, so fetch() is the only way data is loaded.
     */
    override fun fetchMore() = false
    override fun hasMore() = false

    /**
     * Cards without a profile are skipped, and the first match wins; the result is null when
     * nothing matches or nothing has loaded.
     */
    fun findCardByProfileId(profileId: Int) = cards?.find { it.profile != null && it.profile!!.id == profileId }

    override fun fetch() {
        if (loading) {
            return
        }

        loading = true

        ServiceLocator.getService(StoryTellerService::class.java)
                .getStoryTellerByCategory(requestUrl)
                .enqueue(object : ApiCallback<StoryTellerResponse>() {
                    override fun onApiSuccess(result: StoryTellerResponse?) {
                        val response = result as StoryTellerResponse?
                        this@StoryTellerModel.cards = response?.cards
                        this@StoryTellerModel.categories = response?.categoryGroup?.categories
                        // A response without a category group yields an empty title rather than
                        // null.
                        title = response?.categoryGroup?.title ?: ""

                        // A banner, if present, is appended as its own card at the end of the list
                        response?.banner?.let {
                            // If the response had no card list, cards is null here and the banner
                            // is dropped.
                            this@StoryTellerModel.cards?.add(
                                    StoryTellerResponse.TellerCard(StoryTellerResponse.TellerCard.Type.banner)
                                            .apply {
                                                image = it.image
                                                schemeUrl = it.schemeUrl
                                            })
                        }

                        onModelUpdated(101, title)
                    }

                    override fun onApiNotSuccess(apiErrorCode: Int, apiErrorMessage: Any?) {
                        onModelApiNotSucceed()
                    }

                    // Until loading is cleared here, every fetch() call returns without sending a
                    // request.
                    override fun afterApiResult(apiErrorCode: Int, apiErrorMessage: Any?) {
                        loading = false
                    }
                })
    }
}
