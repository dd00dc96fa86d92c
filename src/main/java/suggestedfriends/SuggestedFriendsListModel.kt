package suggestedfriends

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.FriendService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.SuggestedFriendModel
import com.kakao.story.data.response.SuggestedFriendResponse

/**
 * Suggested friends, paged by the id of the last friend loaded (lastId). A search result set by
 * the presenter replaces the list and marks hasSearchResult.
 */
class SuggestedFriendsListModel : PagedDataSource() {
    var friends: MutableList<SuggestedFriendModel>? = null
    var loaded = false
    var lastId = 0
    var hasSearchResult = false
    var moreAvailable = false

    /**
     * Set by fetch: the next first-page update should take the list back to its top.
     */
    var pendingClear: Boolean? = null

    private var loading = false

    override fun fetch() {
        if (loading) return
        loading = true
        pendingClear = true
        StoryApi.apiRetrofit.create(FriendService::class.java)
            .getSuggestFriends(null)
            .enqueue(PageCallback(firstPage = true))
    }

    override fun fetchMore(): Boolean {
        if (loading) return false
        if (!moreAvailable) return false
        loading = true
        StoryApi.apiRetrofit.create(FriendService::class.java)
            .getSuggestFriends(lastId)
            .enqueue(PageCallback(firstPage = false))
        return true
    }

    override fun hasMore(): Boolean = moreAvailable

    override fun isEmpty(): Boolean = loaded && friends.isNullOrEmpty()

    /**
     * Removes the friend with this id and reports its former position with event 2. A friend no
     * longer in the list is ignored.
     */
    fun removeFriend(id: Int) {
        val list = friends ?: return
        val index = list.indexOfFirst { it.id == id }
        if (index < 0) return
        list.removeAt(index)
        onModelUpdated(2, index)
    }

    inner class PageCallback(private val firstPage: Boolean) : ApiCallback<SuggestedFriendResponse>() {
        override fun onApiSuccess(response: SuggestedFriendResponse?) {
            loading = false
            val page = response?.suggestFriends ?: emptyList()
            val list = if (firstPage) ArrayList() else (friends ?: ArrayList())
            // Friends already in the list are not added twice.
            page.filter { friend -> list.none { it.id == friend.id } }.forEach { list.add(it) }
            friends = list
            loaded = true
            hasSearchResult = false
            moreAvailable = !isEndOfStream && page.isNotEmpty()
            list.lastOrNull()?.let { lastId = it.id }
            onModelUpdated(if (firstPage) 0 else 1)
        }

        override fun onApiNotSuccess(code: Int, data: Any?) {
            loading = false
            onModelApiNotSucceed(if (firstPage) 0 else 1)
        }
    }
}
