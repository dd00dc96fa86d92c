/*
 * Pages through location-based activities for a radius, keyword and coordinate. fetch loads the
 * first page with a null cursor and replaces the section. fetchMore appends the next page while
 * the loading flag blocks overlapping requests. Both report results through the PagedDataSource
 * callbacks.
 */
package app.activity

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileApi
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.LocationSectionModel

class LocationActivityPager : PagedDataSource() {
    var radius: Int = 0
    var keyword: String? = null
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one, so these defaults are
     * still sent to the API as real values.
     */
    var latitude: Double = Double.MIN_VALUE
    var longitude: Double = Double.MIN_VALUE
        
    var section: LocationSectionModel? = null
    var nextCursor: String? = null
    var loading: Boolean = false
    var moreAvailable: Boolean = false

    override fun hasMore(): Boolean = moreAvailable

    override fun isEmpty(): Boolean {
        // Nothing loaded yet does not count as empty
        if (section == null) return false
        // A loaded section whose activity list is null or empty counts as empty.
        return section?.activities.isNullOrEmpty()
    }

    /**
     * This does not set or check the loading flag, so it can overlap a fetchMore call.
     */
    override fun fetch() {
        StoryApi.apiRetrofit
            .create(ProfileApi::class.java)
            .getLocationSection(radius, keyword, latitude, longitude, null)
            .enqueue(object : ApiCallback<LocationSectionModel>() {
                override fun onApiSuccess(model: LocationSectionModel?) {
                    val sectionModel = model as LocationSectionModel?
                    moreAvailable = !isEndOfStream()
                    section = sectionModel
                    onModelUpdated(16)
                }

                override fun onApiNotSuccess(status: Int, response: Any?) {
                    onModelApiNotSucceed()
                }
            })
    }

    override fun fetchMore(): Boolean {
        // Returning false tells the caller that no request was started.
        if (loading || nextCursor.isNullOrEmpty()) return false
        
        loading = true
        StoryApi.apiRetrofit
            .create(ProfileApi::class.java)
            .getLocationSection(radius, keyword, latitude, longitude, nextCursor)
            .enqueue(object : ApiCallback<LocationSectionModel>() {
                override fun onApiSuccess(model: LocationSectionModel?) {
                    val sectionModel = model as LocationSectionModel?
                    moreAvailable = !isEndOfStream()
                    sectionModel?.let {
                        (section?.activities as? MutableList<ActivityModel>)?.addAll(it.activities ?: return@let)
                    }
                    onModelUpdated()
                }

                override fun onApiNotSuccess(status: Int, response: Any?) {
                    onModelApiNotSucceed()
                }

                // This resets the loading flag on both the success and the failure path, so a
                // failed page does not block later fetchMore calls.
                override fun afterApiResult(status: Int, response: Any?) {
                    loading = false
                }
            })
        return true
    }
}
