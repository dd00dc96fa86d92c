/*
 * Loads a paged list of channels for a display category through FriendService and keeps the latest
 * CategoriesResponse as the state the presenter reads. fetch(categoryId) loads a category and
 * replaces the whole response, fetchChannelList swaps only the items and paging cursor for another
 * category, and fetchMore appends the next page using the stored categoryIds and nextSince. Each
 * of the three request paths has its own in-progress flag, so they can overlap one another but
 * each ignores repeat calls until its callback's afterApiResult clears that flag. Results are
 * reported through onModelUpdated or onModelApiNotSucceed with one of the request codes in the
 * companion object.
 */
package com.kakao.story.ui.activity.friend.recommend.channel

import app.api2.ApiCallback
import app.api2.StoryApi
import app.widget.adapter.PagedDataSource
import app.api3.FriendService
import com.kakao.story.data.response.CategoriesResponse

class ChannelCategoriesModel : PagedDataSource() {
    /**
     * Null until the first successful fetch(categoryId), so isEmpty reports true until then;
     * fetchChannelList and fetchMore only change it in place and store nothing while it is null.
     */
    var categoriesResponse: CategoriesResponse? = null
    private var isFetchChannelListInProgress = false
    private var isFetchMoreChannelListInProgress = false
    /**
     * Category retried by the no-argument fetch(); set to the failed category on error and reset
     * to 0 on any success, so fetch() after a success requests category 0.
     */
    private var lastRequestErrorCategoryId = 0
    private var isInProgress = false
    private var hasMore = false

    override fun isEmpty() = categoriesResponse == null

    fun fetch(categoryId: Int) {
        // A second call while a full fetch is pending is dropped, not queued.
        if (isInProgress) {
            return
        }

        isInProgress = true
        val friendService = StoryApi.apiRetrofit.create(FriendService::class.java)
        // Page size is 20 here and in both other requests; null categoryIds and since ask for the
        // first page.
        friendService.getDisplayCategoryChannels(categoryId, null, null, 20).enqueue(object : ApiCallback<CategoriesResponse>() {
            override fun onApiSuccess(categoriesResponse: CategoriesResponse?) {
                this@ChannelCategoriesModel.categoriesResponse = categoriesResponse
                // Stamps the requested id onto the response so fetchMore and the presenter know
                // which category the items belong to.
                categoriesResponse?.cCurrentCategoryId = categoryId
                hasMore = !isEndOfStream

                lastRequestErrorCategoryId = 0
                onModelUpdated(HTTP_FETCH)
            }

            override fun afterApiResult(requestCode: Int, result: Any?) {
                isInProgress = false
            }

            override fun onApiNotSuccess(requestCode: Int, errorResponse: Any?) {
                super.onApiNotSuccess(requestCode, errorResponse)

                lastRequestErrorCategoryId = categoryId
                onModelApiNotSucceed(HTTP_FETCH)
            }
        })
    }

    override fun fetch() {
        fetch(lastRequestErrorCategoryId)
    }

    /**
     * Returns false when a load-more is already pending and true once a request is enqueued; the
     * presenter logs a page load only on true.
     */
    private fun fetchMoreChannelList(categoryIds: List<Int>?, since: String?): Boolean {
        if (isFetchMoreChannelListInProgress) {
            return false
        }
        isFetchMoreChannelListInProgress = true

        val friendService = StoryApi.apiRetrofit.create(FriendService::class.java)
        // Pages the stored current category, falling back to 0 when no response exists.
        friendService.getDisplayCategoryChannels(
            categoriesResponse?.cCurrentCategoryId ?: 0,
            categoryIds, since, 20
        ).enqueue(object : ApiCallback<CategoriesResponse>() {
            override fun onApiSuccess(newCategoriesResponse: CategoriesResponse?) {
                val responseCategories = newCategoriesResponse?.items
                // New items are appended to the existing list; if the response has none, the list
                // stays as is, but nextSince is still overwritten below.
                if (responseCategories != null) {
                    categoriesResponse?.items?.addAll(responseCategories)
                }
                categoriesResponse?.nextSince = newCategoriesResponse?.nextSince
                hasMore = !isEndOfStream
                lastRequestErrorCategoryId = 0
                onModelUpdated(HTTP_FETCH_MORE)
            }

            override fun afterApiResult(requestCode: Int, result: Any?) {
                isFetchMoreChannelListInProgress = false
            }

            override fun onApiNotSuccess(requestCode: Int, errorResponse: Any?) {
                super.onApiNotSuccess(requestCode, errorResponse)

                // A failed page load records the category being paged, so fetch() retries a full
                // load of it.
                lastRequestErrorCategoryId = categoriesResponse?.cCurrentCategoryId ?: 0

                onModelApiNotSucceed(HTTP_FETCH_MORE)
            }
        })
        return true
    }

    fun fetchChannelList(categoryId: Int, categoryIds: List<Int>?, since: String?) {
        if (isFetchChannelListInProgress) {
            return
        }
        isFetchChannelListInProgress = true

        // Set before the request, so a fetchMore issued while this is pending already pages the
        // new category; the old response's categoryIds are kept.
        categoriesResponse?.cCurrentCategoryId = categoryId

        val friendService = StoryApi.apiRetrofit.create(FriendService::class.java)
        friendService.getDisplayCategoryChannels(categoryId, categoryIds, since, 20)
            .enqueue(object : ApiCallback<CategoriesResponse>() {
                override fun onApiSuccess(newCategoriesResponse: CategoriesResponse?) {
                    // Replaces rather than appends the items and cursor of the existing response;
                    // displayCategories and categoryIds stay as the first fetch left them.
                    this@ChannelCategoriesModel.categoriesResponse?.items =
                        newCategoriesResponse?.items
                    this@ChannelCategoriesModel.categoriesResponse?.nextSince =
                        newCategoriesResponse?.nextSince
                    hasMore = !isEndOfStream

                    lastRequestErrorCategoryId = 0
                    onModelUpdated(HTTP_FETCH_CHANNED_LIST)
                }

                override fun afterApiResult(requestCode: Int, result: Any?) {
                    isFetchChannelListInProgress = false
                }

                override fun onApiNotSuccess(requestCode: Int, errorResponse: Any?) {
                    super.onApiNotSuccess(requestCode, errorResponse)

                    lastRequestErrorCategoryId = categoryId

                    onModelApiNotSucceed(HTTP_FETCH_CHANNED_LIST)
                }
            })

    }

    /**
     * Pages with the categoryIds and nextSince of the current response; both are null before the
     * first fetch succeeds.
     */
    override fun fetchMore(): Boolean {
        return fetchMoreChannelList(
            categoriesResponse?.categoryIds,
            categoriesResponse?.nextSince
        )
    }

    override fun hasMore() = hasMore

    // Request codes reported through the model update callbacks
    companion object {
        const val HTTP_FETCH = 1
        const val HTTP_FETCH_CHANNED_LIST = 3
        const val HTTP_FOLLOW = 4
        const val HTTP_UNFOLLOW = 5
        const val HTTP_FETCH_MORE = 6
        /**
         * The presenter reports this code instead of HTTP_FOLLOW when a follow fails and its
         * isFollowingOriginalState flag is true.
         */
        const val HTTP_FOLLOW_ORIGINAL_STATE = 7
    }
}
