/*
 * Loads the first page of exploration content and keeps it as the state that later pages build on.
 * fetch requests with no cursor, fills the single activity object with fresh image and video
 * lists, and stores the banners and the since cursor. fetchMore sends since and leaves the reply
 * to FetchMoreCallback, which appends to the same activity and banners. The loading and
 * fetchingMore flags each block overlapping requests of their kind, and both callbacks clear them
 * on success and on failure.
 */
package app.exploration

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ExploreService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.ExplorationResponse

class ExplorationList : PagedDataSource() {
    private var loading = false
    /**
     * Public so that FetchMoreCallback can clear it and update moreAvailable when a page arrives.
     */
    var fetchingMore = false
    var moreAvailable = false

    var banners: MutableList<ExplorationResponse.Banner>? = null
        private set
    var latestBanners: MutableList<ExplorationResponse.Banner>? = null

    var since: String? = null

    val activity: ExplorationResponse.ActivityItem

    /**
     * True only when both lists exist and are empty; while banners is still null this returns
     * false.
     */
    override fun isEmpty(): Boolean =
        activity.images?.isEmpty() == true && banners?.isEmpty() == true

    init {
        activity = ExplorationResponse.ActivityItem()
    }

    override fun fetch() {
        if (loading)
            return
        loading = true
        StoryApi.apiRetrofit.create(ExploreService::class.java)
            .getExplorations(null)
            .enqueue(object : ApiCallback<ExplorationResponse>() {
                override fun onApiNotSuccess(statusCode: Int, o: Any?) {
                    onModelApiNotSucceed()
                    loading = false
                }

                override fun onApiSuccess(o: ExplorationResponse?) {
                    val result = o as ExplorationResponse?
                    val moreAvailable = !isEndOfStream
                    this@ExplorationList.moreAvailable = moreAvailable

                    // Mark the first popular video and put it at the front of the video list
                    if (result?.activities?.popularVideos != null &&
                        (result.activities?.popularVideos?.size ?: 0) > 0
                    ) {
                        val firstPopularVideoItem =
                            result.activities?.popularVideos?.firstOrNull()
                        if (firstPopularVideoItem != null) {
                            result.activities?.popularVideos?.firstOrNull()
                                ?.setPopularVideo(true)
                            // If the response has no videos list, this safe call adds nothing, but
                            // the item is still flagged as popular.
                            result.activities?.videos?.add(
                                0,
                                result.activities?.popularVideos?.firstOrNull()!!
                            )
                        }
                    }

                    // New lists on every fetch, so a refetch replaces earlier pages instead of
                    // appending to them.
                    activity.images = ArrayList<ActivityModel>()
                    activity.videos = ArrayList<ActivityModel>()

                    activity.images?.addAll(result?.activities?.images ?: ArrayList())
                    activity.videos?.addAll(result?.activities?.videos ?: ArrayList())

                    activity.videoActivityRatio = result?.activities?.videoActivityRatio ?: 9

                    // Kept as given; FetchMoreCallback appends later banners to this same list, so
                    // it stays null if the first page had none.
                    banners = result?.banner
                    since = result?.since
                    onModelUpdated(1, result?.activities)
                    loading = false
                }
            })
    }

    override fun fetchMore(): Boolean {
        if (fetchingMore)
            return false
        // Since is null before the first success or when the last reply sent none; then nothing is
        // requested, yet true is still returned.
        if (since != null) {
            fetchingMore = true
            StoryApi.apiRetrofit.create(ExploreService::class.java)
                .getExplorations(since)
                .enqueue(FetchMoreCallback(this))
        }
        return true
    }

    override fun hasMore(): Boolean {
        return moreAvailable
    }

}
