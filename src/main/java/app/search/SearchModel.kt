/*
 * Backs the search screen as a paged data source. fetch debounces calls, and fetchFromServer then
 * sends the request that fits the current tab. Every result callback keeps data only while
 * isSameKeyword holds, and then notifies through onModelUpdated. The profile callback also adds
 * the signed-in account as selfItem when its name matches. It then gathers matching profiles from
 * the friend store and from the followee list, and requests that list when the store has none yet.
 * Only the ARTICLE tab pages: fetchMore asks for page + 1 and appends the result, with
 * fetchingMore guarding against overlapping calls.
 */
package app.search

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.SystemClock
import androidx.appcompat.widget.s0_2
import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.api3.FriendService
import app.api3.SearchApi
import app.feed.FriendStore
import app.feed.LocationHelper
import app.feed.ProfileList
import app.feed.ProfileListRefreshCallback
import app.prefs.AccountPreference
import app.profile.setting.RunnableTask
import app.search.tag.SearchHistoryPreference
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.model.ArticleResult
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.Relation
import com.kakao.story.data.model.UnifiedSearchResultModel
import com.kakao.story.data.response.ResultItemType
import com.kakao.story.data.response.SearchHistory
import com.kakao.story.data.response.SearchRecommend
import com.kakao.story.data.response.SearchResultItemType
import com.kakao.story.data.response.SearchResultResponse
import com.kakao.story.data.response.SearchResultType
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.util.HangulUtils
import java.io.File
import java.util.Locale

class SearchModel(@JvmField val context: Context) : PagedDataSource() {

    @JvmField var response: SearchResultResponse? = null
    @JvmField var pendingResponse: SearchResultResponse? = null
    @JvmField var selfItem: SearchResultResponse.Item? = null
    @JvmField val profiles = ArrayList<ProfileModel>()
    @JvmField val profileStore = ProfileList()
    /**
     * keyword is the text currently typed. requestKeyword is the keyword captured when a request
     * was sent, and callbacks compare the two to drop stale replies.
     */
    @JvmField var keyword: String? = null
    @JvmField var requestKeyword: String? = null
    @JvmField var recommend: SearchRecommend? = null

    /**
     * It is true while a fetchMore request is in flight.
     */
    @JvmField var fetchingMore = false

    @JvmField
    var cachedItems: ArrayList<SearchHistory>? = null
    @JvmField var articleResults: MutableList<ArticleResult>? = null
    /**
     * This is the last article page loaded. The first load stores the page from the response, and
     * fetchMore asks for page + 1.
     */
    @JvmField var page: Int = 0
    @JvmField var hasNext: Boolean = false
    @JvmField var type: SearchResultType = SearchResultType.HOT

    @SuppressLint("MissingPermission")
    fun findBestLocation(): Location? {
        var bestLocation: Location? = null
        // Without both the location consent and the granted location permission group, no provider
        // is examined and the method returns null.
        if (LocationHelper.LocationUtil.isLocationAgreed() && PermissionActivity.PermissionChecks.isPermissionGroupGranted(context, PermissionType2.LOCATION)) {
            LocationHelper.LocationUtil.getInstance()
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in locationManager.allProviders) {
                // Providers that have no last known fix are skipped.
                val location = locationManager.getLastKnownLocation(provider) ?: continue
                if (bestLocation == null) {
                    bestLocation = location
                } else {
                    // The times are in milliseconds, so 120000 is two minutes. For example, a fix
                    // 150000 ms newer replaces the best one whatever its accuracy, and a fix
                    // 150000 ms older is ignored.
                    val timeDelta = location.time - bestLocation.time
                    val isSignificantlyNewer = timeDelta > 120000L
                    val isSignificantlyOlder = timeDelta < -120000L
                    val isNewer = timeDelta > 0
                    if (isSignificantlyNewer) {
                        bestLocation = location
                    } else if (isSignificantlyOlder) {
                        // More than two minutes older than the current best: skip it
                    } else {
                        // Accuracy is a radius in meters, truncated to an int here. For example, a
                        // fix 30 s newer with accuracy 50 against a best of 20 gives a delta of
                        // 30. It is less accurate but not by more than 200, so it wins only if it
                        // comes from the same provider.
                        val accuracyDelta = (location.accuracy - bestLocation.accuracy).toInt()
                        val isLessAccurate = accuracyDelta > 0
                        val isMoreAccurate = accuracyDelta < 0
                        val isSignificantlyLessAccurate = accuracyDelta > 200

                        val isFromSameProvider = location.provider == bestLocation.provider
                        // && binds tighter than ||, so a fix wins if it is more accurate; or newer
                        // and not less accurate; or newer, within 200 m, and from the same
                        // provider.
                        if (isMoreAccurate || isNewer && !isLessAccurate
                            || isNewer && !isSignificantlyLessAccurate && isFromSameProvider
                        ) {
                            bestLocation = location
                        }
                    }
                }
            }
        }
        return bestLocation
    }

    private val isHasMore: Boolean
        get() = if (SearchResultType.ARTICLE != type) false else !keyword.isNullOrEmpty() && hasNext

    // Results are applied only while the requested keyword is still the current one
    fun isSameKeyword(): Boolean {
        // If either value is null, this returns false, so a reply that arrives before any keyword
        // is set is dropped.
        return keyword != null && requestKeyword != null && keyword == requestKeyword
    }

    // More articles may follow unless the last loaded one is marked as the last
    fun hasMoreArticles(): Boolean {
        val results = articleResults
        // A null or empty list is reported as having nothing more to load.
        if (results.isNullOrEmpty()) {
            return false
        }
        // A last item whose isLast is null still counts as having more to load.
        return results.lastOrNull()?.isLast != true
    }

    @JvmField
    val responseCallback = object : ApiCallback<SearchResultResponse>() {
        // Used for the TAG and LOCATION tabs. A reply for an outdated keyword is discarded without
        // any notification.
        override fun onApiSuccess(data: SearchResultResponse?) {
            val response = data as SearchResultResponse?
            if (isSameKeyword()) {
                this@SearchModel.response = response
                onModelUpdated(2)
            }
        }

        override fun onApiNotSuccess(errorType: Int, data: Any?) {
            onModelApiNotSucceed()
        }
    }


    @JvmField
    val profileCallback = object : ApiCallback<SearchResultResponse>() {
        // Used for the HOT and PROFILE tabs.
        override fun onApiSuccess(result: SearchResultResponse?) {
            val response = result as SearchResultResponse?
            if (isSameKeyword()) {
                this@SearchModel.response = response
                // Cleared first so that a self entry matched under the previous keyword does not
                // carry over.
                selfItem = null
                val account = AccountPreference.getInstance().account
                if (account?.displayName != null) {
                    val keyword = keyword
                    if (!keyword.isNullOrEmpty()) {
                        // The account matches either on a case-insensitive substring in the
                        // default locale or on HangulUtils' search-text match.
                        if (account.displayName.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()), false)
                            || HangulUtils.matchesSearchText(account.displayName, keyword, false)
                        ) {
                            val item = SearchResultResponse.Item()
                            item.objectId = account.id.toString()
                            item.name = account.displayName
                            item.objectImageUrl = account.profileThumbnailUrl
                            item.type = SearchResultItemType.PROFILE
                            item.relation = Relation.createSelf()
                            item.classes = account.classes
                            selfItem = item
                        }
                    }
                }

                val profiles = profiles
                // The list is cleared before it is refilled, so results for earlier keywords never
                // build up.
                profiles.clear()

                val keyword = keyword
                val list: List<ProfileModel>?
                list = if (keyword.isNullOrEmpty()) {
                    null
                } else {
                    FriendStore.Companion.getInstance().profiles
                        .filter {
                            (it.displayName?.let { displayName -> displayName.contains(keyword, true) } ?: false)
                            || HangulUtils.matchesSearchText(it.displayName, keyword, false)
                        }
                }

                if (list != null) {
                    // An empty match list adds nothing to profiles.
                    val filtered = if (list.isEmpty()) null else list
                    if (filtered != null) {
                        profiles.addAll(filtered)
                    }
                }

                val profileStore = profileStore
                var cache = profileStore.profiles

                val callback = ProfileListRefreshCallback(profileStore, RunnableTask(3, this@SearchModel))

                // With no cached followees, the full followee list is requested and handed to the
                // refresh callback. With a cache, the matches are filtered and notified at once.
                if (cache == null) {
                    ServiceLocator.getService(FriendService::class.java)
                        .getFollowees(ProfileList.ProfileFilter.ALL.value)
                        .enqueue(callback)
                } else {
                    filterProfiles(cache)
                }
            }
        }

        override fun onApiNotSuccess(errorType: Int, data: Any?) {
            onModelApiNotSucceed()
        }
    }

    /**
     * Appends to profiles without clearing, so friend-store matches gathered earlier stay in
     * front. It notifies with 2 even when the keyword is empty, the input is null or nothing
     * matches.
     */
    fun filterProfiles(filteredResult: Collection<ProfileModel>?) {
        val keyword = keyword
        val result = if (keyword.isNullOrEmpty() || filteredResult == null)
            null
        else
            filteredResult.filter {
                it.displayName.contains(keyword, true)
                || HangulUtils.matchesSearchText(it.displayName, keyword, false)
            }

        if (result != null) {
            if (!result.isEmpty()) {
                profiles.addAll(result)
            }
        }

        onModelUpdated(2)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this model, so that
     * thread must have one.
     */
    @JvmField val handler = Handler()
    @JvmField val fetchToken = "search"

    // Requests are debounced by 300 ms
    override fun fetch() {
        // Removing by token cancels the runnable still pending. For example, three keystrokes 100
        // ms apart lead to one post, which runs 300 ms after the last keystroke.
        handler.removeCallbacksAndMessages(fetchToken)
        handler.postAtTime(s0_2(28, this), fetchToken, SystemClock.uptimeMillis() + 300)
    }

    // Runs when the debounce ends: the keyword is noted so callbacks can drop stale results, and
    // each tab asks for its own kind of result; HOT and LOCATION add the best fix when there is one.
    fun fetchFromServer() {
        // Captured here rather than in the callbacks, so a keyword typed after this point makes
        // the reply stale.
        requestKeyword = keyword
        val service = ServiceLocator.getService(SearchApi::class.java)
        val location = findBestLocation()
        when (type) {
            SearchResultType.HOT -> (if (location != null) service.searchUnited(true, keyword, location.latitude, location.longitude)
                else service.searchUnitedOnly(true, keyword)).enqueue(profileCallback)
            SearchResultType.PROFILE -> service.searchByProfile(true, keyword).enqueue(profileCallback)
            SearchResultType.TAG -> service.searchByHashtag(true, keyword).enqueue(responseCallback)
            SearchResultType.LOCATION -> (if (location != null) service.searchByLocationTagWithCoords(true, keyword, location.latitude, location.longitude)
                else service.searchByLocationTag(true, keyword)).enqueue(responseCallback)
            // Articles always start from page 1. Their reply goes to SearchArticleCallback, which
            // sets page and hasNext.
            SearchResultType.ARTICLE -> service.search(keyword, 1, false, false, false, false, true).enqueue(SearchArticleCallback(this))
        }
    }

    /**
     * Returns false without sending a request while one is still in flight, and true once a
     * request has been enqueued.
     */
    override fun fetchMore(): Boolean {
        if (fetchingMore) {
            return false
        }
        fetchingMore = true
        ServiceLocator.getService(SearchApi::class.java)
            .search(keyword, page + 1, false, false, false, false, true)
            .enqueue(object : ApiCallback<UnifiedSearchResultModel>() {
                override fun onApiSuccess(result: UnifiedSearchResultModel?) {
                    val model = result as UnifiedSearchResultModel?
                    if (model != null) {
                        articleResults?.addAll(model.activityModelList)
                        page = model.page
                    }
                    // hasNext is recomputed from the whole loaded list, even when the response was
                    // null.
                    hasNext = hasMoreArticles()
                    onModelUpdated(2)
                }

                override fun afterApiResult(errorType: Int, data: Any?) {
                    // Clearing the flag here lets the next fetchMore go out.
                    fetchingMore = false
                }

                override fun onApiNotSuccess(errorType: Int, data: Any?) {
                    onModelApiNotSucceed()
                }
            })
        return true
    }

    // Clears the saved search history shown with the recommendations
    fun clearRecommend() {
        SearchHistoryPreference.SearchHistoryProvider.getInstance()?.clearCache()
        // The in-memory list is emptied in place, along with the provider's cache.
        cachedItems?.clear()
    }

    override fun hasMore(): Boolean = isHasMore

    /**
     * Never empty, so the recommendation state is shown even before any results arrive.
     */
    override fun isEmpty(): Boolean = false

        fun saveSearchHistory(id: String?, name: String?, imageUrl: String?, uuid: String?, resultType: ResultItemType?, contentImage: List<String?>?) {
            // Null entries in contentImage are dropped before the history entry is built.
            val history = SearchHistory(id, name, uuid, imageUrl, resultType, contentImage?.filterNotNull())
            val preference = SearchHistoryPreference.SearchHistoryProvider.getInstance()
            // Nothing is stored when the history provider is unavailable or the id is null.
            // Otherwise the entry is stamped with the current time, stored as JSON under its id
            // and saved asynchronously.
            if (preference != null && id != null) {
                history.timestamp = System.currentTimeMillis()
                preference.cache.put(id, JsonHelper.toJson(history))
                preference.saveAsync()
            }
        }
}
