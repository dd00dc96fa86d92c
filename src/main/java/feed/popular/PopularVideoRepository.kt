/*
 * Loads pages of popular video activities from the explore service and keeps them in one list for
 * the feed. A request starts only when none is in flight. The loading flag is set at start and
 * cleared after every answer. hasMore stays false until a success reports whether the stream
 * continues. A first fetch swaps in a new empty list before its page is added, later fetches
 * append, and two methods merge or replace stored activities by id.
 */
package feed.popular

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ExploreService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.PopularVideoResponse

class PopularVideoRepository : PagedDataSource() {
    var query: String? = null
    var cursor: Int? = null
    var loading = false
    var hasMore = false
    var activities: MutableList<ActivityModel>? = null
    /**
     * The reset runs in the success callback before the page is added, so the old list stays until
     * a reply arrives and the first page lands in a fresh list.
     */
    override fun fetch() = requestPage(query, cursor) {
        activities = ArrayList() // Clear data and query.
        query = null
        cursor = null
    }

    /**
     * requestPage clears hasMore before sending, so this returns false whenever it starts a
     * request, and the previous flag only when a request was already running.
     */
    override fun fetchMore(): Boolean {
        requestPage(null, null) {}
        return hasMore
    }

    override fun hasMore(): Boolean = hasMore
    /**
     * A list that was never created counts as not empty.
     */
    override fun isEmpty(): Boolean = activities?.isEmpty() == true

    fun requestPage(query: String?, cursor: Int?, action: () -> Unit) {
        // Calls made while a request is loading are dropped, not queued.
        loading
            .takeUnless { it }
            ?.run {
                hasMore = false
                loading = true
                StoryApi.apiRetrofit
                    .create(ExploreService::class.java)
                    .getPopularVideos(query, cursor)
                    .enqueue(FetchCallback(action, this@PopularVideoRepository))
            }
    }

    private class FetchCallback(private val action: () -> Unit, private val repository: PopularVideoRepository) : ApiCallback<PopularVideoResponse>() {
        override fun onApiSuccess(data: PopularVideoResponse?) {
            action.invoke()
            // A null reply or a missing list adds nothing, but listeners are still notified and
            // hasMore is still updated.
            data?.activities?.let { repository.activities?.addAll(it) }
            repository.onModelUpdated()
            repository.hasMore = !isEndOfStream
            repository.loading = false
        }

        override fun onApiNotSuccess(code: Int, apiErrorResult: Any?) {
            // On failure, hasMore keeps the false value set when the request started.
            repository.onModelApiNotSucceed()
        }

        // Runs after every answer, a maintenance reply included, so no failure leaves the list loading.
        override fun afterApiResult(code: Int, apiResponse: Any?) {
            repository.loading = false
        }
    }

    /**
     * For each stored activity with the same id, the incoming model first takes that copy's
     * thumbnail index and is then merged into the copy, so the stored entry keeps its own
     * thumbnail choice.
     */
    fun updateMatching(model: ActivityModel) {
        activities?.let { list ->
            list.filter { f -> f.id == model.id }.forEach { copy ->
                model.apply {
                    mediaThumbnailIndex = copy.mediaThumbnailIndex
                    copy.merge(this, true)
                }
            }
        }
    }

    /**
     * Each entry with m's id is replaced by m itself after m takes that entry's thumbnail index.
     * With duplicate ids, the same instance fills every matching slot.
     */
    fun replaceActivity(m: ActivityModel) {
        activities?.forEachIndexed { index, activityModel: ActivityModel ->
            if (activityModel.id == m.id) {
                m.apply {
                    mediaThumbnailIndex = activityModel.mediaThumbnailIndex
                    activities?.set(index, m)
                }
            }
        }
    }
}
