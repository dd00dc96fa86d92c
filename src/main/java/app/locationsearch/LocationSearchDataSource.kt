/*
 * Pages place-tag search results from the server for a list adapter. fetch delays LOCAL searches
 * through a Handler and sends OVERSEAS searches straight to fetchFromServer, which builds the
 * first-page request; fetchMore asks for the next page with the stored nextPageToken. Each request
 * is answered by a LocationTagCallback, which writes response, nextPageToken, hasMoreData and
 * isLoading back into this object and calls onModelUpdated. The caller sets query, searchType,
 * searchTag and the coordinates before calling fetch, and fetchMore does nothing until a first
 * response with tags exists.
 */
package app.locationsearch

import android.location.Location
import android.os.Handler
import android.os.SystemClock
import app.widget.adapter.PagedDataSource
import app.api2.StoryApi
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.response.LocationSearchType
import com.kakao.story.data.response.LocationTagResponse
import com.kakao.story.util.StringUtils
import app.feed.LocationHelper
import app.prefs.AccountPreference
import app.api3.LocationTagService

class LocationSearchDataSource : PagedDataSource() {

    /**
     * Handler() with no Looper binds to the creating thread's looper, so this data source must be
     * created on a thread that has one, such as the main thread.
     */
    private val handler = Handler()
    /**
     * Token attached to every delayed LOCAL post, so removeCallbacksAndMessages drops only those
     * pending posts.
     */
    private val callbackToken = "realTime"
    /**
     * Set by fetchMore and cleared by the callback; while it is true, fetchMore refuses to start
     * another page.
     */
    var isLoading = false
    var hasMoreData = false
    private val language: String = Hardware.getLanguage()

    @JvmField var response: LocationTagResponse? = null
    @JvmField var searchTag: String? = null
    var nextPageToken: String? = null
    @JvmField var searchType = LocationSearchType.LOCAL
    @JvmField var query: String? = null
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one; latitude and longitude
     * keep it until a caller sets them.
     */
    @JvmField var latitude = Double.MIN_VALUE
    @JvmField var longitude = Double.MIN_VALUE
    var networkConnected = false
    /**
     * Created once with an empty provider name and then overwritten with the current coordinates,
     * or set to null when they are invalid; fetchMore reads its coordinates for later pages.
     */
    var location: Location? = null

    override fun fetch() {
        when (searchType) {
            LocationSearchType.LOCAL -> {
                // Debounce local searches so only the latest request is sent
                handler.removeCallbacksAndMessages(callbackToken)
                // Runs the posted action 300 ms from now on the uptime clock; a new fetch inside
                // that window removes it first, so typing "s", "se", "seo" quickly leads to one
                // request for "seo".
                handler.postAtTime(
                    ActionRunnable(0, this),
                    callbackToken, SystemClock.uptimeMillis() + DELAY_REQUEST_KEYWORD
                )
            }

            // Overseas searches skip the delay.
            LocationSearchType.OVERSEAS -> fetchFromServer()

            else -> return
        }
    }

    /**
     * Sends the first-page request; the trailing null page token and isLoadMore=false make the
     * callback replace any earlier response rather than append to it.
     */
    fun fetchFromServer() {
        val account = AccountPreference.getInstance().account
        val isServiceAgree = account?.isLocationAgreed ?: false
        val isInvalidLatLng = LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude)
        if (isInvalidLatLng) {
            // A null location together with an empty query stops the request below.
            location = null
        } else {
            if (location == null) {
                location = Location("")
            }

            location?.latitude = latitude
            location?.longitude = longitude
        }

        // Copies the receiver's static flag at request time; fetchMore reuses this copy.
        networkConnected = NetworkConnectivityReceiver.networkChanged

        // There is nothing to search by, so listeners are notified with response left unchanged
        // and no request is sent.
        if (StringUtils.isEmpty(query) && location == null) {
            onModelUpdated()
            return
        }

        // Coordinates are sent only when the account has agreed to location use and they are
        // valid; otherwise a text-only query such as "cafe" goes out with null coordinates.
        if (isServiceAgree && !isInvalidLatLng) {
            StoryApi.apiRetrofit
                .create(LocationTagService::class.java)
                .postLocationSearch(
                    networkConnected,
                    language,
                    query,
                    searchType.index,
                    searchTag,
                    latitude,
                    longitude,
                    null
                )
                .enqueue(LocationTagCallback(this, false))
        } else {
            StoryApi.apiRetrofit
                .create(LocationTagService::class.java)
                .postLocationSearch(
                    networkConnected,
                    language,
                    query,
                    searchType.index,
                    searchTag,
                    null,
                    null,
                    null
                )
                .enqueue(LocationTagCallback(this, false))
        }
    }

    /**
     * Starts a next-page request and returns true only when it did; it returns false with no
     * response, with a null or empty tag list, or while a page is still loading.
     */
    override fun fetchMore(): Boolean {
        if (response == null) {
            return false
        }

        val tags = response!!.locationTags
        if (tags?.isNotEmpty() == true) {
            if (isLoading) {
                return false
            }

            isLoading = true
            val isServiceAgree = LocationHelper.LocationUtil.isLocationAgreed()

            // With agreement, the coordinates come from location and fall back to Double.MIN_VALUE
            // when location is null; without agreement both are null.
            StoryApi.apiRetrofit
                .create(LocationTagService::class.java)
                .postLocationSearch(
                    networkConnected,
                    language,
                    query,
                    searchType.index,
                    searchTag,
                    if (isServiceAgree) location?.latitude ?: Double.MIN_VALUE else null,
                    if (isServiceAgree) location?.longitude ?: Double.MIN_VALUE else null,
                    nextPageToken
                )
                .enqueue(LocationTagCallback(this, true))
            return true
        }
        return false
    }

    /**
     * Set by the callback from its end-of-stream check after each successful response.
     */
    override fun hasMore(): Boolean {
        return hasMoreData
    }

    override fun isEmpty(): Boolean {
        // True when there is no response yet or its tag list is null or empty.
        return response == null || (response!!.locationTags?.isNotEmpty() != true)
    }

    companion object {
        /**
         * Delay in milliseconds before a LOCAL search is sent.
         */
        private const val DELAY_REQUEST_KEYWORD = 300L
    }
}
